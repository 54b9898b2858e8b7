/*
 * Finishes the createaccount activity it was built with whenever the view it is attached to is
 * clicked.
 */
package cymelix.vpn;

import android.view.View;

final class CreateAccountCloseListener  implements View.OnClickListener {
	private final createaccount activity;
	CreateAccountCloseListener(createaccount theactivity)
	{
		activity = theactivity;
	}
	
	@Override
	public void onClick(View v) {
	      	activity.finish();
	}

}
