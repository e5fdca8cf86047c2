/*
 * Reads UpdateActivity's url field at click time rather than at construction, starts ACTION_VIEW
 * on it, then finishes the screen.
 */
package co.pridevia.com.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the update's url and closes the screen.
 */
public class UpdateOkListener implements View.OnClickListener {

	private final UpdateActivity activity;

	public UpdateOkListener(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.url)));
		activity.finish();
	}
}
