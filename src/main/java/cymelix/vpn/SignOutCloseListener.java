/*
 * Finishes the signout activity when the close view it is attached to is clicked.
 */
package cymelix.vpn;

import android.view.View;

final class SignOutCloseListener  implements View.OnClickListener{

	private final signout activity;
	SignOutCloseListener(signout theactivity) {
		activity = theactivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
