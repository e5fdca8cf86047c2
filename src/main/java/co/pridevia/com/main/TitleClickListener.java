/*
 * Click listener calling MainActivity.showDashboard; unlike its siblings, it needs a MainActivity
 * rather than any BaseActivity.
 */
package co.pridevia.com.main;

import android.view.View;

public class TitleClickListener implements View.OnClickListener {

	private final MainActivity activity;

	public TitleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDashboard();
	}
}
