/*
 * Builds a contact screen from the "mobile", "phone", "website" and "address" intent extras. Phone
 * and mobile strings are split into single numbers. Each phone number gets a call button. Each
 * non-empty mobile number gets an SMS button and a call button. All buttons are inserted at the
 * top of the contact layout. The website and address rows are hidden when their extra is empty.
 * Clicks go to listener objects built with this activity and the number or URL they act on.
 */
package co.pridevia.com.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import co.pridevia.com.R;
import co.pridevia.com.utilities.AppUtils;
import co.pridevia.com.widget.PersianTextView;

import com.actionbarsherlock.app.SherlockActivity;

public class CallActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // From Honeycomb on, the window gets a custom title. requestWindowFeature has to run
        // before setContentView, and setFeatureInt after it, which is why the content view is set
        // inside each branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(R.layout.detail_contact);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
            TextView title = (TextView) findViewById(R.id.custom_title);
            title.setText("تماس");
        } else {
            setContentView(R.layout.detail_contact);
        }
		
		// All four extras are dereferenced below without null checks, so the caller must put every
		// key, using an empty string for a missing value. A missing key makes getString return
		// null, and the following replace or equals call throws.
		Bundle bundle = getIntent().getExtras();
		String mobile = bundle.getString("mobile");
		String phone = bundle.getString("phone");
		String website = bundle.getString("website");
		String address = bundle.getString("address");
		
		LinearLayout contactLayout = (LinearLayout) findViewById(R.id.contact_detail);
		
		TextView addressTextView = (TextView) findViewById(R.id.address_textview);
		TextView websiteTextView = (TextView) findViewById(R.id.website_textview);
		
		
		// Arabic commas are turned into ASCII commas first, so "a،b" and "a,b" both split into
		// ["a", "b"]. An empty phone string yields one element "", which still produces a view: it
		// has no text or background but keeps the white bold styling and a click listener.
		String phones[] = phone.replace("،", ",").split(",");
		for(int i=0;i<phones.length;i++){
			String number = phones[i];
	        
	        PersianTextView phoneButton = new PersianTextView(this);
	        
	        if(!number.equals(""))
	        {
	            phoneButton.setText("تماس با " + number);
	            phoneButton.setBackgroundColor(Color.parseColor("#04AD2A"));
	            phoneButton.setPadding(3, 3, 5, 3);
	        }
	        
	        phoneButton.setGravity(Gravity.RIGHT);
	        phoneButton.setTextColor(Color.parseColor("#ffffff"));
	        phoneButton.setTextSize(15);
	        phoneButton.setTypeface(AppUtils.getTypeface(this, "yekan"), Typeface.BOLD);
	        phoneButton.setClickable(true);
	        
	        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        params.topMargin = 8;
	        phoneButton.setLayoutParams(params);
	        
	        phoneButton.setOnClickListener(new PhoneCallListener(this, number));
			// Inserting at index 0 puts each new button above the ones added before it, so the
			// last number in the string is shown first.
			contactLayout.addView(phoneButton, 0);
		}
		
		// Mobiles are split the same way as phones. For a non-empty number the SMS button is
		// inserted at index 0, then the call button is inserted at index 0 above it. The pair for
		// the last number ends up at the very top, above every phone button.
		String mobiles[] = mobile.replace("،", ",").split(",");
		for(int i=0;i<mobiles.length;i++){
			String number = mobiles[i];
	        
	        PersianTextView smsButton = new PersianTextView(this);
	        
            LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            parms.topMargin=8;
            smsButton.setLayoutParams(parms);

            smsButton.setGravity(Gravity.RIGHT);


	        // For an empty entry only this unstyled view gets the common styling below and is
	        // added, with no SMS button.
	        PersianTextView mobileButton = new PersianTextView(this);
	        
	        if(!number.equals(""))
	        {
                smsButton.setText("ارسال پیامک به " + number);
                smsButton.setBackgroundColor(Color.parseColor("#DA0000"));
                smsButton.setPadding(3, 3, 5, 3);
                smsButton.setTextColor(Color.parseColor("#ffffff"));
                smsButton.setTextSize(15);
                smsButton.setTypeface(AppUtils.getTypeface(this, "yekan"), Typeface.BOLD);
                smsButton.setOnClickListener(new SmsListener(this, number));
                contactLayout.addView(smsButton, 0);

                mobileButton = new PersianTextView(this);
                if(number.equals("")) {
                    mobileButton.setVisibility(View.GONE);
                }
                mobileButton.setText("تماس با " + number);
                mobileButton.setBackgroundColor(Color.parseColor("#04AD2A"));
                mobileButton.setPadding(3, 3, 5, 3);

	        }
	        
	        mobileButton.setGravity(Gravity.RIGHT);
	        mobileButton.setTextColor(Color.parseColor("#ffffff"));
	        mobileButton.setTextSize(15);
	        mobileButton.setTypeface(AppUtils.getTypeface(this, "yekan"), Typeface.BOLD);
	        smsButton.setClickable(true);
	        
	        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        params.topMargin = 8;
	        mobileButton.setLayoutParams(params);
	        
	        mobileButton.setOnClickListener(new MobileCallListener(this, number));
			contactLayout.addView(mobileButton, 0);
		}
		
		// The listener is attached even when the row is hidden. A view set to GONE takes no space
		// and receives no clicks.
		if(!website.equals(""))
		{
			websiteTextView.setText("مشاهده وبسایت \n"+website);
		}
		else {
			websiteTextView.setVisibility(View.GONE);	
		}
		
		websiteTextView.setOnClickListener(new WebsiteListener(this, website));

		if(address.equals(""))
		{
			addressTextView.setVisibility(View.GONE);
		}
		else {
			addressTextView.setText("آدرس: "+address);	
		}
		

	}

}
