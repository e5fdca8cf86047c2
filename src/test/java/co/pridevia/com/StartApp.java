/*
 * Robolectric run that takes MainActivity through create, start and resume, waits for the
 * first-run download to end, then prints every visible text of the window, of a showing dialog and
 * of the latest toast. It asserts nothing; the printed output is its result.
 */
package co.pridevia.com;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.pridevia.com.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: opens the launcher as a device would and prints the texts on its screen.
 * Run by the README's start command, with the catalog stand-in served.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Marks external storage as mounted, since the catalog is read from and written there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		SharedPreferences preferences = controller.get().getSharedPreferences("pridevia", Context.MODE_PRIVATE);
		// Waits at most 100 rounds of 50 ms, about five seconds, until FirstRunTime reads false or
		// any toast appears. HierarchyCallback shows a toast on failure, so either outcome ends
		// the wait, and idling the main looper runs the callbacks the download thread posted.
		for (int i = 0; i < 100 && preferences.getBoolean("FirstRunTime", true) && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(controller.get().getWindow().getDecorView());
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("[dialog]");
			print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Walks the view tree depth-first. A view that is not VISIBLE is skipped together with its
	 * whole subtree, and empty texts are not printed.
	 */
	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
