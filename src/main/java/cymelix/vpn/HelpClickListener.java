/*
 * Finishes the help activity when the view it is attached to is clicked.
 */
package cymelix.vpn;

import android.view.View;

final class HelpClickListener implements View.OnClickListener{

	private final helpActivity activity;
	HelpClickListener(helpActivity theactivity) {
		activity = theactivity;
	}
	@Override
	public void onClick(View v) {
			activity.finish();
	}

}
