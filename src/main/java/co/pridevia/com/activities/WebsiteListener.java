/*
 * On click, opens the stored website through ACTION_VIEW.
 */
package co.pridevia.com.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class WebsiteListener implements View.OnClickListener {

	private final Activity activity;
	private final String website;

	public WebsiteListener(Activity activity, String website) {
		this.activity = activity;
		this.website = website;
	}

	@Override
	public void onClick(View v) {
		String url = website.contains("://") ? website : "http://" + website;
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
