/*
 * Adds nothing to PhoneCallListener: a click opens the dialer with the number.
 */
package co.pridevia.com.activities;

import android.app.Activity;

public class MobileCallListener extends PhoneCallListener {

	public MobileCallListener(Activity activity, String number) {
		super(activity, number);
	}
}
