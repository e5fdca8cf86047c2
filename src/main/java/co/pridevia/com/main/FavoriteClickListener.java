/*
 * Opens an AdListFragment on the root list with the bookmarks action, which keeps ads anywhere in
 * the catalog whose id is in the bookmarks table.
 */
package co.pridevia.com.main;

import android.view.View;

import co.pridevia.com.d.AdListFragment;
import co.pridevia.com.d.AppConstants;

public class FavoriteClickListener implements View.OnClickListener {

	private final BaseActivity activity;

	public FavoriteClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showFragment("list", "نشان شده‌ها", AdListFragment.newInstance(AppConstants.rootListId, "bookmarks", null));
	}
}
