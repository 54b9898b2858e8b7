/*
 * Dialog button listener that dismisses the AlertDialog it was given, whichever button index it is
 * called with.
 */
package cymelix.vpn;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    final Donate donate;
    
    DismissListener(Donate donate, AlertDialog dialog) {
    	this.donate = donate;
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
