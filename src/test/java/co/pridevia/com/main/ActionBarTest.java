/*
 * Drives the main activity's action bar under Robolectric. Each test starts the activity through
 * TestApp.start with the catalog installed, then presses a bar button, a sliding-menu item or a
 * key. It drains the main looper with TestApp.idle and reads the results: the bar subtitle, the
 * adapter items of the list fragment under a tag, toasts, or the next started intent. Tests share
 * no fields. State carried between steps of one test lives in the activity, the shared preferences
 * and the bookmarks table.
 */
package co.pridevia.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.pridevia.com.R;
import co.pridevia.com.activities.SettingActivity;
import co.pridevia.com.c.DatabaseManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {

	/**
	 * Reads the subtitle shown in the action bar, which several tests use to tell which screen is
	 * open.
	 */
	private static String subtitle(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.actionbar_subtitle)).getText().toString();
	}

	@Test
	public void discountsListOnlyAdsWithADiscount() throws Exception {
		MainActivity activity = TestApp.start();
		// A category tile is opened first, so the discount button is pressed from a list rather
		// than the dashboard. The discount list is then expected to hold just the two discounted
		// ads, in this order.
		TestApp.click(activity.dashboardLayout, "پوشاک");
		activity.percentageButton.performClick();
		TestApp.idle();
		assertEquals("تخفیف", subtitle(activity));
		assertEquals(Arrays.asList("رستوران سنتی نارنج", "پیتزا نارنج"), TestApp.titles(activity, "discount_list"));
	}

	@Test
	public void vicinityOrdersAdsByDistanceOrAsksForLocation() throws Exception {
		MainActivity activity = TestApp.start();
		activity.globeButton.performClick();
		TestApp.idle();
		// With no location permission granted and no fix yet, tapping the locating entry in the
		// ads list is expected to open the system location source settings.
		TestApp.click(activity.adsListLayout, "موقعیت‌یاب");
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// Granting fine location and feeding a GPS fix at latitude 32.6, longitude 51.6 through
		// the shadow location manager lets the second globe press order the list by distance from
		// that point.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location isfahan = new Location(LocationManager.GPS_PROVIDER);
		isfahan.setLatitude(32.6);
		isfahan.setLongitude(51.6);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(isfahan);
		activity.globeButton.performClick();
		TestApp.idle();
		assertEquals(Arrays.asList("فروشگاه پارسه", "پیتزا نارنج", "رستوران سنتی نارنج", "کافه باران"),
				TestApp.titles(activity, "discount_list"));
	}

	@Test
	public void starListsBookmarkedAds() throws Exception {
		MainActivity activity = TestApp.start();
		activity.findViewById(R.id.actionbar_fav).performClick();
		TestApp.idle();
		// With an empty bookmarks table, the list area shows the empty-result text instead of
		// rows.
		assertNotNull(TestApp.find(activity.adsListLayout, "موردی یافت نشد"));
		ContentValues values = new ContentValues();
		values.put("id", "102");
		// A row carrying only an id is inserted straight into the bookmarks table. The second star
		// press must query again, so the new bookmark shows as one title.
		new DatabaseManager(activity).dbHelper.getWritableDatabase().insert("bookmarks", null, values);
		activity.findViewById(R.id.actionbar_fav).performClick();
		TestApp.idle();
		assertEquals(Arrays.asList("کافه باران"), TestApp.titles(activity, "list"));
	}

	@Test
	public void searchNeedsAWordAndMatchesTitles() throws Exception {
		MainActivity activity = TestApp.start();
		activity.findViewById(R.id.actionbar_search).performClick();
		// Confirming the search dialog with an empty field must toast a prompt and open no list
		// fragment.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		assertEquals("عبارتی برای جستجو وارد کنید", ShadowToast.getTextOfLatestToast());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("list"));

		activity.findViewById(R.id.actionbar_search).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("نارنج");
		// The dialog's view is the text field. The entered word is expected in the subtitle and
		// matches two ad titles.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		assertEquals("جستجو: نارنج", subtitle(activity));
		assertEquals(Arrays.asList("رستوران سنتی نارنج", "پیتزا نارنج"), TestApp.titles(activity, "list"));
	}

	@Test
	public void slidingMenuTogglesAndItsItemsCloseIt() throws Exception {
		MainActivity activity = TestApp.start();
		activity.findViewById(R.id.actionbar_sliding_menu).performClick();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		// Back while the menu is open only closes it. No toast means the press did not reach the
		// exit prompt that back on the dashboard gives.
		TestApp.back(activity);
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		assertNull(ShadowToast.getLatestToast());

		TestApp.click(activity.dashboardLayout, "رستوران");
		Fragment list = activity.getSupportFragmentManager().findFragmentByTag("list");
		ListView menu = ((ListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.menu_frame)).getListView();
		// Items 1 and then 0 are clicked, each after toggling the menu open. performItemClick
		// passes no row view and uses the position as the id, and every item click must leave the
		// menu closed.
		for (int item = 1; item >= 0; item--) {
			activity.toggle();
			menu.performItemClick(null, item, item);
			TestApp.idle();
			assertFalse(activity.getSlidingMenu().isMenuShowing());
		}
		// After both items, the list fragment opened from the tile has been replaced and the
		// subtitle is the dashboard's.
		assertNotSame(list, activity.getSupportFragmentManager().findFragmentByTag("list"));
		assertEquals("بانک اطلاعات", subtitle(activity));
		// Item 2 is expected to start the settings activity rather than swap fragments.
		menu.performItemClick(null, 2, 2);
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		TestApp.click(activity.dashboardLayout, "رستوران");
		// Tapping the bar title from a category list returns to the dashboard.
		activity.findViewById(R.id.actionbar_title_wrapper).performClick();
		assertEquals("بانک اطلاعات", subtitle(activity));
		assertEquals(View.VISIBLE, activity.dashboardLayout.getVisibility());
	}

	@Test
	public void customThemeAndFullScreenFollowSettings() throws Exception {
		// Both flags are written before the activity is built so that its creation reads them;
		// commit writes synchronously.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("custom_theme", true).putBoolean("full_screen", true).commit();
		MainActivity activity = TestApp.start();
		assertEquals(Color.parseColor("#FFF3E0"), ((ColorDrawable) activity.mainPageLayout.getBackground()).getColor());
		assertFalse(activity.getSupportActionBar().isShowing());
		// With full screen on, the bar starts hidden and the menu key shows it.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(activity.getSupportActionBar().isShowing());

		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("custom_theme", false).commit();
		// refresh must read the preferences again: with the custom theme off, the page background
		// turns white.
		activity.refresh();
		assertEquals(Color.WHITE, ((ColorDrawable) activity.mainPageLayout.getBackground()).getColor());
	}
}
