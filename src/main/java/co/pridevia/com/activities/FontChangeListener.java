/*
 * Saves the font picked in a radio group to the "pridevia" preferences with commit, which writes
 * before returning, and then finishes the activity.
 */
package co.pridevia.com.activities;

import android.content.Context;
import android.widget.RadioGroup;

import co.pridevia.com.R;

/**
 * Saves the chosen font as "font_name", under the typeface name FontActivity compares, and closes.
 */
public class FontChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final FontActivity activity;

	public FontChangeListener(FontActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than nazanin, droid or mitra yields yekan. PersianTextView later loads
		// fonts/<name>.ttf from assets under this name.
		String font = checkedId == R.id.font_nazanin ? "BNazanin"
				: checkedId == R.id.font_droid ? "DroidNaskh-Regular"
				: checkedId == R.id.font_mitra ? "mitra" : "yekan";
		activity.getSharedPreferences("pridevia", Context.MODE_PRIVATE).edit().putString("font_name", font).commit();
		activity.finish();
	}
}
