/*
 * Shows a new-version prompt under a custom title. It keeps the "url" intent extra in a field and
 * hands the cancel and OK buttons to listener objects built with this activity; touches outside do
 * not dismiss it.
 */
package co.pridevia.com.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import co.pridevia.com.R;

import com.actionbarsherlock.app.SherlockActivity;

public class UpdateActivity extends SherlockActivity {

    /**
     * Holds the "url" extra; it is null when the intent carries no such extra.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(R.layout.update);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
            TextView title = (TextView) findViewById(R.id.custom_title);
            title.setText("نسخه جدید");
        } else {
            setContentView(R.layout.update);
        }

        setFinishOnTouchOutside(false);

        url = getIntent().getStringExtra("url");
        ((Button) findViewById(R.id.update_cancel)).setOnClickListener(new UpdateCancelListener(this));
        ((Button) findViewById(R.id.update_ok)).setOnClickListener(new UpdateOkListener(this));

    }

}
