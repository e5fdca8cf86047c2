/*
 * On click, starts ACTION_SENDTO with an smsto: URI of the stored number, which opens a messaging
 * app addressed to it without sending anything.
 */
package co.pridevia.com.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class SmsListener implements View.OnClickListener {

	private final Activity activity;
	private final String number;

	public SmsListener(Activity activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
	}
}
