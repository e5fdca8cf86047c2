/*
 * Finishes the given UpdateActivity on click, exactly as CancelListener does.
 */
package co.pridevia.com.activities;

public class UpdateCancelListener extends CancelListener {

	public UpdateCancelListener(UpdateActivity activity) {
		super(activity);
	}
}
