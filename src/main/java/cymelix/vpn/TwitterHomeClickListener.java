/*
 * When the view is clicked, passes the twitter_home string resource to connect.openUrl, with the
 * connect activity as context.
 */
package cymelix.vpn;

import android.view.View;

final class TwitterHomeClickListener implements View.OnClickListener {
	final connect connectActivity;
	
	TwitterHomeClickListener(connect ca) {
		this.connectActivity = ca;
	}

	public final void onClick(View v) {
		connect.openUrl(this.connectActivity, this.connectActivity.getString(R.string.twitter_home));
	}
}
