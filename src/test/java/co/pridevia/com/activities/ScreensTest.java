/*
 * Robolectric tests that open each secondary screen with chosen intent extras, click its views and
 * check the effect. The checks cover the URI of the next started activity, saved preferences,
 * deleted files, toasts, and whether the activity is finishing. Robolectric records started
 * activities instead of launching them, so each click's intent can be read back.
 */
package co.pridevia.com.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import co.pridevia.com.R;
import co.pridevia.com.main.TestApp;
import co.pridevia.com.utilities.AppUtils;
import co.pridevia.com.widget.PersianTextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Extras come as alternating key and value strings, so their count must be even. setup drives
	 * the activity to the resumed state.
	 */
	private static <T extends Activity> T open(Class<T> type, String... extras) {
		Intent intent = new Intent(app(), type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Looks only inside the contact_detail container; the tests expect null when no view there has
	 * that text.
	 */
	private static TextView find(Activity activity, String text) {
		return TestApp.find(activity.findViewById(R.id.contact_detail), text);
	}

	/**
	 * Clicks the view with that text and returns the data URI of the intent it started, for
	 * example tel:111.
	 */
	private static String clicked(Activity activity, String text) {
		find(activity, text).performClick();
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	@Test
	public void callScreenOffersEachNumberAndTheSite() {
		CallActivity activity = open(CallActivity.class, "phone", "111،222", "mobile", "333", "website", "www.x.ir",
				"address", "تهران");
		assertEquals("tel:111", clicked(activity, "تماس با 111"));
		assertEquals("tel:222", clicked(activity, "تماس با 222"));
		assertEquals("smsto:333", clicked(activity, "ارسال پیامک به 333"));
		assertEquals("tel:333", clicked(activity, "تماس با 333"));
		assertEquals("http://www.x.ir", clicked(activity, "مشاهده وبسایت \nwww.x.ir"));
		assertNotNull(find(activity, "آدرس: تهران"));
	}

	@Test
	public void callScreenHidesEmptyValues() {
		// Empty extras are expected to hide the website and address views and to leave no SMS row
		// for the empty mobile number.
		CallActivity activity = open(CallActivity.class, "phone", "111", "mobile", "", "website", "", "address", "");
		assertEquals(View.GONE, activity.findViewById(R.id.website_textview).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.address_textview).getVisibility());
		assertNull(find(activity, "ارسال پیامک به "));
	}

	@Test
	public void fontScreenChecksSavedFontAndSavesTheChoice() {
		// The saved mitra font must be preselected. Choosing yekan must commit it and finish
		// through FontChangeListener, and a new PersianTextView must reuse the exact Typeface from
		// the AppUtils cache.
		app().getSharedPreferences("pridevia", Context.MODE_PRIVATE).edit().putString("font_name", "mitra").commit();
		FontActivity activity = open(FontActivity.class);
		assertTrue(((RadioButton) activity.findViewById(R.id.font_mitra)).isChecked());
		activity.findViewById(R.id.font_yekan).performClick();
		assertEquals("yekan", app().getSharedPreferences("pridevia", Context.MODE_PRIVATE).getString("font_name", ""));
		assertTrue(activity.isFinishing());
		assertSame(AppUtils.getTypeface(app(), "yekan"), new PersianTextView(app()).getTypeface());

		activity = open(FontActivity.class);
		activity.findViewById(R.id.cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsClearTheCacheAndOpenFonts() {
		// A nested folder under the cache shows the deletion is recursive: the whole cache folder,
		// not just its child, must be gone.
		File cache = new File(Environment.getExternalStorageDirectory(), "Pridevia.com/cache/a");
		cache.mkdirs();
		SettingActivity activity = open(SettingActivity.class);
		assertEquals(2, activity.getListView().getAdapter().getCount());
		activity.findViewById(R.id.clear_cache).performClick();
		assertFalse(cache.getParentFile().exists());
		assertEquals("حافظه موقت پاک شد", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.select_font).performClick();
		assertEquals(FontActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateOpensTheUrlOrCloses() {
		// update_ok must start a view of the given url and finish, while update_cancel finishes
		// even when the url is not a usable address.
		UpdateActivity activity = open(UpdateActivity.class, "url", "http://catalogapp.example/app.apk");
		activity.findViewById(R.id.update_ok).performClick();
		assertEquals("http://catalogapp.example/app.apk", shadowOf(activity).getNextStartedActivity().getData().toString());
		assertTrue(activity.isFinishing());
		activity = open(UpdateActivity.class, "url", "x");
		activity.findViewById(R.id.update_cancel).performClick();
		assertTrue(activity.isFinishing());
	}
}
