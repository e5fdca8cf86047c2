/*
 * On click, recursively deletes the Pridevia.com/cache folder on external storage through
 * AppUtils.deleteDirectory, then shows a short toast. The toast appears whether or not anything
 * was actually deleted.
 */
package co.pridevia.com.activities;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import co.pridevia.com.utilities.AppUtils;

import java.io.File;

/**
 * Deletes the cache folder that MainActivity clears weekly.
 */
public class ClearCacheListener implements View.OnClickListener {

	private final Activity activity;

	public ClearCacheListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.deleteDirectory(new File(Environment.getExternalStorageDirectory() + "/Pridevia.com/cache"));
		Toast.makeText(activity, "حافظه موقت پاک شد", Toast.LENGTH_SHORT).show();
	}
}
