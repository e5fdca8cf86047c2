/*
 * Click listener that calls BaseActivity.toggle, holding nothing but the activity.
 */
package co.pridevia.com.main;

import android.view.View;

public class MenuClickListener implements View.OnClickListener {

	private final BaseActivity activity;

	public MenuClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggle();
	}
}
