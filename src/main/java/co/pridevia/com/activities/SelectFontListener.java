/*
 * Click listener that starts FontActivity with an explicit intent from the given activity, without
 * finishing the current screen.
 */
package co.pridevia.com.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class SelectFontListener implements View.OnClickListener {

	private final Activity activity;

	public SelectFontListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FontActivity.class));
	}
}
