/*
 * Preference screen built from the settings_list layout plus common_preferences. Two extra rows
 * open the font chooser and clear the cache through their listeners, and a toast is shown when the
 * screen is destroyed.
 */
package co.pridevia.com.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import co.pridevia.com.R;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

public class SettingActivity extends SherlockPreferenceActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before any content is set, so the no-title request
		// comes first, even ahead of super.onCreate.
		requestWindowFeature((long) Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.settings_list);
		addPreferencesFromResource(R.xml.common_preferences);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.select_font);
		layout.setOnClickListener(new SelectFontListener(this));
        ((LinearLayout) findViewById(R.id.clear_cache)).setOnClickListener(new ClearCacheListener(this));

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shown each time the activity is destroyed, whether or not any setting changed.
        Toast.makeText(this, "در صورت تغییر در تنظیمات، لطفا اپلیکیشن را بسته و دوباره باز کنید!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause(){
    	super.onPause();
        // Applies the zoom enter and exit animations to the transition that is pausing this
        // screen, the same ones BaseActivity uses.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

}
