/*
 * When the view is clicked, passes the park_home string resource to connect.openUrl, with the
 * connect activity as context.
 */
package cymelix.vpn;

import android.view.View;

final class ParkHomeClickListener implements View.OnClickListener {
	
	final connect connectActivity;
	
	ParkHomeClickListener(connect ca) {
		this.connectActivity = ca;
	}

	public final void onClick(View v) {
		connect.openUrl(this.connectActivity, this.connectActivity.getString(R.string.park_home));
	}
}
