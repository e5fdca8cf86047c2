/*
 * Click listener that calls BaseActivity.showVicinity, holding nothing but the activity.
 */
package co.pridevia.com.main;

import android.view.View;

public class GlobeClickListener implements View.OnClickListener {

	private final BaseActivity activity;

	public GlobeClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showVicinity();
	}
}
