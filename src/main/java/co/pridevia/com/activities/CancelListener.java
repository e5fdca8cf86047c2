/*
 * Click listener that finishes the activity it was built with, closing that screen on any click.
 */
package co.pridevia.com.activities;

import android.app.Activity;
import android.view.View;

public class CancelListener implements View.OnClickListener {

	private final Activity activity;

	public CancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
