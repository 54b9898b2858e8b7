/*
 * Finishes the sendpasswd activity when the cancel view it is attached to is clicked.
 */
package cymelix.vpn;

import android.view.View;

final class SendPasswordCancelListener  implements View.OnClickListener{
	private final sendpasswd activity;
	SendPasswordCancelListener(sendpasswd theactivity) {
		activity = theactivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
