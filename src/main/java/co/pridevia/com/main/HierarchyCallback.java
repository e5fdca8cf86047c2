/*
 * Handles the end of the catalog download. On success it clears FirstRunTime and stamps
 * last_clear_cache with the current time in the activity's preferences. On failure it only shows a
 * long toast, leaving those preferences untouched.
 */
package co.pridevia.com.main;

import android.view.View;
import android.widget.Toast;

import co.pridevia.com.R;
import co.pridevia.com.d.DashboardFragment;
import co.pridevia.com.utilities.AppUtils;

import java.io.File;

/**
 * Ends the first run once hierarchy.xml is downloaded, and shows its lists on the dashboard.
 */
public class HierarchyCallback implements AppUtils.Callback {

	private final MainActivity activity;

	public HierarchyCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(File file) {
		activity.preferences.edit().putBoolean("FirstRunTime", false)
				.putLong("last_clear_cache", System.currentTimeMillis()).commit();
		// The dashboard fragment is replaced at once only while its container is visible.
		// Otherwise the static MainActivity.dashboardPending flag is set instead.
		if (activity.dashboardLayout.getVisibility() == View.VISIBLE) {
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.dashboard_layout, new DashboardFragment()).commit();
		} else {
			MainActivity.dashboardPending = true;
		}
	}

	@Override
	public void onFailure(Exception e) {
		Toast.makeText(activity, "دریافت اطلاعات ممکن نشد؛ دفعه بعد دوباره تلاش می‌شود.", Toast.LENGTH_LONG).show();
	}
}
