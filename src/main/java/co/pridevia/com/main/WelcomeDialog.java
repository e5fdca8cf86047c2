/*
 * Builds an AlertDialog with a title, a message and a positive button whose null listener just
 * dismisses it. As a DialogFragment, it is recreated after configuration changes.
 */
package co.pridevia.com.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shown on the first run while the catalog downloads.
 */
public class WelcomeDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle("خوش آمدید")
				.setMessage("به بانک اطلاعات خوش آمدید. اطلاعات برنامه در حال دریافت است.")
				.setPositiveButton("باشه", null).create();
	}
}
