/*
 * Closes a dialog shown by the createaccount screen when one of its buttons is pressed.
 */
package cymelix.vpn;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CreateAccountDialogListener implements DialogInterface.OnClickListener {
	private final createaccount activity;
	private final AlertDialog dialog;
	CreateAccountDialogListener (
			createaccount theactivity, AlertDialog thedialog)
	{
		activity = theactivity;
		dialog = thedialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses the dialog captured in the constructor; the method's own dialog parameter
		// shadows that field, hence the explicit this.
		this.dialog.dismiss();
	}
}
