/*
 * Exercises the catalog's life in the main activity: the first-run download from a local HTTPS
 * server and its failure path, and arrival while another screen is open. It also covers browsing
 * lists and the ad detail pager, calling and bookmarking, weekly cache clearing, marking bookmarks
 * read, and the navigation stack on its own. Most tests start through TestApp.start with the
 * catalog file already on external storage. The download tests use firstRun instead, which leaves
 * the first-run flag at its default and waits for the download to end.
 */
package co.pridevia.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import co.pridevia.com.R;
import co.pridevia.com.activities.CallActivity;
import co.pridevia.com.c.DatabaseManager;
import co.pridevia.com.d.AdListFragment;
import co.pridevia.com.utilities.NavigationStack;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	/**
	 * Starts the activity with storage mounted, then polls up to 200 times, 25 ms apart (about 5
	 * seconds), until the first-run flag turns false or any toast appears. Each pass drains the
	 * looper so posted results get handled, and a final idle runs whatever the last pass posted.
	 */
	private static MainActivity firstRun() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 200 && activity.preferences.getBoolean("FirstRunTime", true)
				&& ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(25);
			TestApp.idle();
		}
		TestApp.idle();
		return activity;
	}

	@Test
	public void firstRunDownloadsCatalogOnceAndShowsTopLists() throws Exception {
		// Loads the server key and certificate from a PKCS12 file under target, with one password
		// for both store and key. Null trust managers and a null random source leave those parts
		// at the JSSE defaults.
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream("target/catalog.p12"), "catalog".toCharArray());
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, "catalog".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		// Binds loopback port 443 and answers every request with the bytes of the same path under
		// the local catalog folder, so the request path picks the file. A missing file makes
		// readAllBytes throw inside the handler.
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(Paths.get("stubs/catalog" + exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		MainActivity activity;
		try {
			activity = firstRun();
		} finally {
			server.stop(0);
		}
		assertFalse(activity.preferences.getBoolean("FirstRunTime", true));
		assertTrue(activity.preferences.getLong("last_clear_cache", 0) > 0);
		assertNotNull(TestApp.find(activity.dashboardLayout, "رستوران"));
		assertNotNull(TestApp.find(activity.dashboardLayout, "پوشاک"));

		// A second launch after a successful download must not show the welcome dialog again.
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(second.getSupportFragmentManager().findFragmentByTag("welcome"));
	}

	@Test
	public void downloadFailureToastsAndTheNextStartTriesAgain() throws Exception {
		// No server is started here, so the download is expected to fail. The toast appears, the
		// first-run flag stays true for the next start, and the two network tiles open the
		// wireless and Wi-Fi settings.
		MainActivity activity = firstRun();
		assertEquals("دریافت اطلاعات ممکن نشد؛ دفعه بعد دوباره تلاش می‌شود.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.preferences.getBoolean("FirstRunTime", true));

		TestApp.click(activity.dashboardLayout, "داده همراه");
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		TestApp.click(activity.dashboardLayout, "وای‌فای");
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void catalogArrivingAwayFromDashboardShowsOnTheWayBack() throws Exception {
		MainActivity activity = TestApp.start();
		Fragment before = activity.getSupportFragmentManager().findFragmentById(R.id.dashboard_layout);
		TestApp.click(activity.dashboardLayout, "رستوران");
		// Calling the download callback directly while a category list is open only marks the
		// dashboard pending; the flag is static, so it is shared across activity instances. The
		// next back rebuilds the dashboard fragment and clears it.
		new HierarchyCallback(activity).onSuccess(null);
		assertTrue(MainActivity.dashboardPending);
		TestApp.back(activity);
		assertFalse(MainActivity.dashboardPending);
		assertNotSame(before, activity.getSupportFragmentManager().findFragmentById(R.id.dashboard_layout));
		assertNotNull(TestApp.find(activity.dashboardLayout, "پوشاک"));
	}

	@Test
	public void listsDetailCounterAndBack() throws Exception {
		MainActivity activity = TestApp.start();
		TestApp.click(activity.dashboardLayout, "رستوران");
		assertEquals(Arrays.asList("فست فود", "رستوران سنتی نارنج", "کافه باران"), TestApp.titles(activity, "list"));
		// Row 0 is a subcategory and rows 1 and 2 are ads, so row 2 opens the second ad. The
		// one-based counter reads 2 of 2 while detailPosition holds index 1, and paging to 0 gives
		// 1 and 0.
		TestApp.list(activity, "list").performItemClick(null, 2, 2);
		TestApp.idle();
		assertEquals(View.VISIBLE, activity.detailLayout.getVisibility());
		assertEquals("2", activity.currentNews.getText().toString());
		assertEquals("2", activity.totalNews.getText().toString());
		assertEquals(1, activity.detailPosition);
		activity.pager.setCurrentItem(0);
		TestApp.idle();
		assertEquals("1", activity.currentNews.getText().toString());
		assertEquals(0, activity.detailPosition);

		// Back from the detail returns to the list, where row 0 opens a nested list holding one
		// ad.
		TestApp.back(activity);
		assertEquals(View.GONE, activity.detailLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.adsListLayout.getVisibility());
		TestApp.list(activity, "list").performItemClick(null, 0, 0);
		TestApp.idle();
		assertEquals(Arrays.asList("پیتزا نارنج"), TestApp.titles(activity, "list"));

		// Back walks from the nested list to the dashboard. There, finishing takes two presses:
		// the first only toasts the exit hint.
		TestApp.back(activity);
		assertEquals(View.VISIBLE, activity.dashboardLayout.getVisibility());
		TestApp.back(activity);
		assertEquals(activity.getString(R.string.exit_press_back_twice_message), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		TestApp.back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adPageCallsAndBookmarks() throws Exception {
		MainActivity activity = TestApp.start();
		TestApp.click(activity.dashboardLayout, "رستوران");
		TestApp.list(activity, "list").performItemClick(null, 1, 1);
		TestApp.idle();
		assertNotNull(TestApp.find(activity.detailLayout, "غذاهای سنتی ایرانی"));
		assertNotNull(TestApp.find(activity.detailLayout, "تخفیف: 20٪"));
		// The call button passes both phone numbers, joined by the separator in the expected
		// string, and the mobile number to the call activity as extras.
		TestApp.click(activity.detailLayout, "تماس");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("021-111،021-222", call.getStringExtra("phone"));
		assertEquals("09121110000", call.getStringExtra("mobile"));
		// Bookmarking stores the ad id as text with read set to 0.
		TestApp.click(activity.detailLayout, "نشان کردن");
		Cursor cursor = activity.databaseManager.dbHelper.getReadableDatabase().rawQuery("SELECT id, read FROM bookmarks", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("101", cursor.getString(0));
		assertEquals(0, cursor.getInt(1));
		cursor.close();
	}

	@Test
	public void backFromDiscountsRebuildsTheList() throws Exception {
		MainActivity activity = TestApp.start();
		TestApp.click(activity.dashboardLayout, "رستوران");
		Fragment before = activity.getSupportFragmentManager().findFragmentByTag("list");
		activity.percentageButton.performClick();
		TestApp.idle();
		// Back from the discount list builds a new list fragment for the same category id 1
		// instead of reusing the old one.
		TestApp.back(activity);
		Fragment after = activity.getSupportFragmentManager().findFragmentByTag("list");
		assertNotSame(before, after);
		assertEquals("1", ((AdListFragment) after).listId);
		assertEquals("رستوران", ((TextView) activity.findViewById(R.id.actionbar_subtitle)).getText().toString());
		assertEquals(Arrays.asList("فست فود", "رستوران سنتی نارنج", "کافه باران"), TestApp.titles(activity, "list"));
	}

	@Test
	public void cacheIsClearedOnlyOnceAWeekHasPassed() throws Exception {
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("pridevia", Context.MODE_PRIVATE);
		File cache = new File(TestApp.appFolder(), "cache/a");
		cache.mkdirs();
		// 604800000 ms is 7 × 24 × 3600 × 1000, one week. This stamp is one minute short of a week
		// old, so the start must keep both the cache and the stamp.
		long recent = System.currentTimeMillis() - 604800000L + 60000;
		preferences.edit().putLong("last_clear_cache", recent).commit();
		TestApp.start();
		assertTrue(cache.exists());
		assertEquals(recent, preferences.getLong("last_clear_cache", 0));

		// This stamp is one minute past a week old. The start must then delete the whole cache
		// folder, not only its child, and store a new stamp later than old plus a week.
		long old = System.currentTimeMillis() - 604800000L - 60000;
		preferences.edit().putLong("last_clear_cache", old).commit();
		TestApp.start();
		assertFalse(cache.getParentFile().exists());
		assertTrue(preferences.getLong("last_clear_cache", 0) > old + 604800000L);
	}

	@Test
	public void markAsReadWritesOnlyUnreadRows() throws Exception {
		MainActivity activity = TestApp.start();
		SQLiteDatabase db = new DatabaseManager(activity).dbHelper.getWritableDatabase();
		// Row a starts unread and row b already read.
		for (String[] row : new String[][] { { "a", "0" }, { "b", "1" } }) {
			ContentValues values = new ContentValues();
			values.put("id", row[0]);
			values.put("read", row[1]);
			db.insert("bookmarks", null, values);
		}
		// Marking a updates its row, while marking c, which has no row, must not add one. That
		// leaves exactly a and b read, a count of 2.
		activity.markAsRead("a");
		activity.markAsRead("c");
		Cursor cursor = new DatabaseManager(activity).dbHelper.getReadableDatabase()
				.rawQuery("SELECT id FROM bookmarks WHERE read = 1 ORDER BY id", null);
		assertEquals(2, cursor.getCount());
		cursor.close();
	}

	@Test
	public void navigationStackKeepsOrder() {
		// Two names pushed come back last-in first-out, and once the stack is empty its top index
		// is -1.
		NavigationStack stack = new NavigationStack();
		assertTrue(stack.isEmpty());
		stack.push("dashboard");
		stack.push("list");
		assertEquals("list", stack.peek());
		assertEquals("list", stack.pop());
		assertEquals("dashboard", stack.pop());
		assertTrue(stack.isEmpty());
		assertEquals(-1, stack.top);
	}
}
