/*
 * Drives CdrActivity's progress dialog from messages: code 0 shows it and code 1 hides it. Other
 * codes are ignored, and nothing is done if the handling thread has been interrupted.
 */
package cymelix.vpn;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

	final CdrActivity cdrActivity;
	
    ProgressHandler(CdrActivity cdrActivity) {
        this.cdrActivity = cdrActivity;
    }

    public final void handleMessage(Message msg) {
    	if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
            case 0:
                this.cdrActivity.progressDialog.show();
                break;

            case 1:
                this.cdrActivity.progressDialog.hide();
                break;
            }
    	}
        super.handleMessage(msg);
    }
}
