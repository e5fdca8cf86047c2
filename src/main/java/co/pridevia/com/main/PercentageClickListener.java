/*
 * Click listener that calls BaseActivity.showDiscounts, holding nothing but the activity.
 */
package co.pridevia.com.main;

import android.view.View;

public class PercentageClickListener implements View.OnClickListener {

	private final BaseActivity activity;

	public PercentageClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDiscounts();
	}
}
