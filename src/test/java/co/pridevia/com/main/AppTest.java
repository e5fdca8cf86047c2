/*
 * Covers the first launch and the app-wide settings. The first test builds the main activity
 * directly, with the first-run flag left at its default. The second reads the day-mode option, the
 * style and the category colors through the App companion, whose cached values are reset with
 * destroyResourceId before each read.
 */
package co.pridevia.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import co.pridevia.com.App;
import co.pridevia.com.Options;
import co.pridevia.com.R;
import co.pridevia.com.d.DashboardFragment;

import io.paperdb.Paper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launcherReachesDashboardWithWelcomeOnFirstRun() {
		// Built without TestApp.start, so the first-run flag keeps its default and the welcome
		// dialog is expected to be showing.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestApp.idle();
		assertEquals("بانک اطلاعات", ((TextView) activity.findViewById(R.id.actionbar_subtitle)).getText().toString());
		assertEquals(View.VISIBLE, activity.dashboardLayout.getVisibility());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.dashboard_layout) instanceof DashboardFragment);
		assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("welcome")).getDialog().isShowing());
	}

	@Test
	public void optionsAndCategoryColorsLiveInPaper() {
		Options.INSTANCE.setDayMode(false);
		assertFalse(Options.INSTANCE.isDayMode());
		HashMap<String, Integer> colors = new HashMap<String, Integer>();
		colors.put("23", Color.RED);
		Paper.book().write("T_C", colors);
		// The color map is written to Paper under key T_C. Resetting the cache makes the next
		// lookup read it, so key 23 gives red.
		App.Companion.destroyResourceId();
		assertEquals(Color.RED, App.Companion.getCatColor("23", 0));

		App.Companion.destroyResourceId();
		assertEquals(R.style.DarkIransans, App.Companion.getStyleResourceId());
		assertEquals(Color.rgb(255, 76, 76), App.Companion.getCatColor("23", 0));
		Options.INSTANCE.setDayMode(true);
		App.Companion.destroyResourceId();
		assertEquals(R.style.LightIransans, App.Companion.getStyleResourceId());
		// With 2 as the second argument, the result is a drawable rather than a color int.
		assertTrue(App.Companion.getCatColor("unknown", 2) instanceof GradientDrawable);
	}
}
