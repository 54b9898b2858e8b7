/*
 * Finishes the fee list activity when the view it is attached to is clicked.
 */
package cymelix.vpn;

import android.view.View;

final class FeeListClickListener implements View.OnClickListener {
	private final feelistActivity activity;
	FeeListClickListener(feelistActivity theactivity) {
		activity = theactivity;
	}

	@Override
	public void onClick(View v) {
			activity.finish();
	}

}
