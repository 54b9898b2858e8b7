/*
 * Closes a dialog raised by the sendpasswd screen when a button on it is pressed.
 */
package cymelix.vpn;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class SendPasswordDialogListener  implements DialogInterface.OnClickListener {
	private final sendpasswd activity;
	private final AlertDialog dialog;
	SendPasswordDialogListener(sendpasswd theactivity, AlertDialog thedialog) {
		activity = theactivity;
		dialog = thedialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Acts on the dialog stored at construction; the shadowing parameter with the same name is
		// left untouched.
		this.dialog.dismiss();
	}

}
