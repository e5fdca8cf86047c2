/*
 * Shows a dialog with a text field. Its positive button opens an AdListFragment over the root list
 * with the search action, which matches the keyword as a case-sensitive substring of ad titles.
 */
package co.pridevia.com.main;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import co.pridevia.com.d.AdListFragment;
import co.pridevia.com.d.AppConstants;

/**
 * Asks for a word and lists the ads whose title holds it.
 */
public class SearchClickListener implements View.OnClickListener {

	private final BaseActivity activity;

	public SearchClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final EditText field = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("جستجو").setView(field)
				.setPositiveButton("جستجو", (dialog, which) -> {
					// The input is trimmed first, so blank or all-space input only shows a toast.
					// The dialog still closes, as AlertDialog buttons do, and only the trimmed
					// keyword is searched.
					String keyword = field.getText().toString().trim();
					if (keyword.equals("")) {
						Toast.makeText(activity, "عبارتی برای جستجو وارد کنید", Toast.LENGTH_SHORT).show();
					} else {
						activity.showFragment("list", "جستجو: " + keyword,
								AdListFragment.newInstance(AppConstants.rootListId, "search", keyword));
					}
				}).setNegativeButton("انصراف", null).show();
	}
}
