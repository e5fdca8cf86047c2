/*
 * Fills a font picker with four radio buttons, each drawn in the typeface it stands for, and
 * pre-checks the one named by the saved preference. Changes of the radio group and the cancel text
 * are handed to listener objects built with this activity.
 */
package co.pridevia.com.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import co.pridevia.com.R;
import co.pridevia.com.utilities.AppUtils;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Lets the user pick one of four fonts; the current choice is read from "font_name" in the
 * "pridevia" preferences.
 */
public class FontActivity extends SherlockActivity {

	/**
	 * The typeface names passed at setup are the same strings compared with the stored preference,
	 * so the two sets of names must stay identical.
	 */
	RadioButton BNazanin, Mitra, Yekan, Droid;
	TextView cancel;
	SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Touches outside the window do not close it, so the user leaves through cancel or by
        // picking a font.
        setFinishOnTouchOutside(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(R.layout.font_list);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
            TextView title = (TextView) findViewById(R.id.custom_title);
            title.setText("انتخاب فونت");
        } else {
            setContentView(R.layout.font_list);
        }
        
        sp = getSharedPreferences("pridevia" , Context.MODE_PRIVATE);
        
        BNazanin = (RadioButton) findViewById(R.id.font_nazanin);
        Droid = (RadioButton) findViewById(R.id.font_droid);
        Mitra = (RadioButton) findViewById(R.id.font_mitra);
        Yekan = (RadioButton) findViewById(R.id.font_yekan);
        cancel = (TextView) findViewById(R.id.cancel);
        
        BNazanin.setTypeface(AppUtils.getTypeface(this, "BNazanin"));
        Droid.setTypeface(AppUtils.getTypeface(this, "DroidNaskh-Regular"));
        Mitra.setTypeface(AppUtils.getTypeface(this, "mitra"));
        Yekan.setTypeface(AppUtils.getTypeface(this, "yekan"));
        
        // With the "" default, nothing is checked when no font has been saved yet. A stored name
        // matching none of the four strings leaves all buttons unchecked too.
        String font = sp.getString("font_name", "");
        if(font != null)
        {
        	if(font.equals("BNazanin"))
        		BNazanin.setChecked(true);
        	if(font.equals("yekan"))
        		Yekan.setChecked(true);
        	if(font.equals("mitra"))
        		Mitra.setChecked(true);
        	if(font.equals("DroidNaskh-Regular"))
        		Droid.setChecked(true);
        }
        cancel.setOnClickListener(new CancelListener(this));
        ((RadioGroup) findViewById(R.id.radio_font)).setOnCheckedChangeListener(new FontChangeListener(this));

    }

}
