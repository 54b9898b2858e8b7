/*
 * Shows or hides the help activity's loading dialog from messages: what 0 shows it, what 1 hides
 * it, and other codes do nothing. HelpChromeClient sends the hide message when loading completes.
 */
package cymelix.vpn;

import android.os.Handler;
import android.os.Message;

final class HelpHandler extends Handler {
	private final helpActivity activity;
	HelpHandler(helpActivity theactivity) {
		activity = theactivity;
	}
	@Override
	public void handleMessage(Message msg) {
		   if (!Thread.currentThread().isInterrupted()) {
			   switch (msg.what) {
			   case 0: 
				   activity.progressDialog.show();
				   break;
			   case 1: 
				   activity.progressDialog.hide();
			   break;
			   }
		   }
		   super.handleMessage(msg);
	}           
}
