package co.pridevia.com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import co.pridevia.com.utilities.AppUtils;

/**
 * A TextView in the font chosen in FontActivity ("font_name" in the "pridevia" preferences).
 */
public class PersianTextView extends TextView {

	public PersianTextView(Context context) {
		this(context, null);
	}

	public PersianTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String font = context.getSharedPreferences("pridevia", Context.MODE_PRIVATE).getString("font_name", "");
		if (!font.equals("")) {
			setTypeface(AppUtils.getTypeface(context, font));
		}
	}
}
