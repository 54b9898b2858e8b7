/*
 * When the view is clicked, passes the gplus_home string resource to connect.openUrl, with the
 * connect activity as context.
 */
package cymelix.vpn;

import android.view.View;

final class GplusHomeClickListener implements View.OnClickListener {
	final connect connectActivity;
	
	GplusHomeClickListener(connect ca) {
		this.connectActivity = ca;
	}

	public final void onClick(View v) {
		connect.openUrl(this.connectActivity, this.connectActivity.getString(R.string.gplus_home));
	}
}
