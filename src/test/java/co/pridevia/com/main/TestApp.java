/*
 * Shared helpers for the activity tests. installCatalog and start prepare external storage and
 * preferences, then build the main activity, and idle drains the main looper. find, list, titles,
 * click and back locate views by shown text or by fragment tag and drive them. Each action ends
 * with idle so that posted work finishes before the caller asserts.
 */
package co.pridevia.com.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;



import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Test helpers: the catalog on the device, the launcher, the main looper and views by text. */
public class TestApp {

	/**
	 * A path relative to the working directory the tests run in; CatalogTest serves the same tree
	 * over HTTPS.
	 */
	static final String CATALOG = "stubs/catalog/file/mobile2/hierarchy.xml";

	static File appFolder() {
		return new File(Environment.getExternalStorageDirectory(), "Pridevia.com");
	}

	static void installCatalog() throws Exception {
		appFolder().mkdirs();
		// Overwrites any earlier copy, so every start sees the same catalog.
		Files.copy(Paths.get(CATALOG), new File(appFolder(), "hierarchy.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Starts the launcher as after its first run (no download), with the catalog in place. */
	static MainActivity start() throws Exception {
		// The catalog, mounted storage and a false first-run flag must all be in place before the
		// activity is built, so that its creation skips the first-run download path.
		installCatalog();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().getSharedPreferences("pridevia", Context.MODE_PRIVATE).edit()
				.putBoolean("FirstRunTime", false).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown view whose text is text, or null. */
	public static TextView find(View view, String text) {
		// A hidden view cuts off its whole subtree, so text under a gone layout is never found.
		// The search runs depth-first in child order and returns the first match.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static ListView list(MainActivity activity, String tag) {
		// Expects the fragment's root view to be a ViewGroup whose first child is the ListView; an
		// absent tag fails with a null pointer.
		return (ListView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag(tag).getView()).getChildAt(0);
	}

	/** The rows of the list fragment under tag. */
	static ArrayList<Object> titles(MainActivity activity, String tag) {
		ListView list = list(activity, tag);
		ArrayList<Object> titles = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Collects the adapter's items, not the text of the row views, so comparing with
			// strings depends on what the adapter holds.
			titles.add(list.getAdapter().getItem(i));
		}
		return titles;
	}

	static void back(MainActivity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static void click(View root, String text) {
		// The text must be on a visible view; otherwise find returns null and the click fails.
		find(root, text).performClick();
		idle();
	}
}
