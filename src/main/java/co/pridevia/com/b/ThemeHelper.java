/*
 * Reads the custom_theme and full_screen flags from the default shared preferences, not the
 * "pridevia" file that holds the font, and each flag is false when unset. It applies them to the
 * wrapped BaseActivity: a fixed background color on its mainPageLayout, or a hidden action bar
 * plus the window's full-screen flag. hideView uses GONE, so the view also stops taking layout
 * space.
 */
package co.pridevia.com.b;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import co.pridevia.com.main.BaseActivity;

/**
 * Applies the choices of xml/common_preferences and switches screens' visibility.
 */
public class ThemeHelper {

	public BaseActivity activity;

	public ThemeHelper(BaseActivity activity) {
		this.activity = activity;
	}

	public boolean isCustomThemeEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("custom_theme", false);
	}

	public boolean isFullScreenEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("full_screen", false);
	}

	public void applyCustomTheme() {
		activity.mainPageLayout.setBackgroundColor(Color.parseColor("#FFF3E0"));
	}

	public void applyFullScreen() {
		activity.getSupportActionBar().hide();
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public void hideView(View view) {
		view.setVisibility(View.GONE);
	}
}
