/*
 * Click listener that closes the CdrActivity it was built with by calling finish().
 */
package cymelix.vpn;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
	final CdrActivity cdrActivity;
	CloseClickListener(CdrActivity cdrActivity) {
		this.cdrActivity = cdrActivity;
	}
	public final void onClick(View v) {
		this.cdrActivity.finish();
	}
}
