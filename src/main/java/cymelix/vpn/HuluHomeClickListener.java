/*
 * When the view is clicked, passes the hulu_home string resource to connect.openUrl, with the
 * connect activity as context.
 */
package cymelix.vpn;

import android.view.View;

final class HuluHomeClickListener implements View.OnClickListener {

	final connect connectActivity;
	
	HuluHomeClickListener(connect ca) {
		this.connectActivity = ca;
	}

	public final void onClick(View v) {
		connect.openUrl(this.connectActivity, connectActivity.getString(R.string.hulu_home));
	}
}
