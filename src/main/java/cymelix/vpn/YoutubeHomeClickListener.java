/*
 * When the view is clicked, passes the youtube_home string resource to connect.openUrl, with the
 * connect activity as context.
 */
package cymelix.vpn;

import android.view.View;

final class YoutubeHomeClickListener implements View.OnClickListener {

	final connect connectActivity;
	
	YoutubeHomeClickListener(connect ca) {
		this.connectActivity = ca;
	}

	public final void onClick(View v) {
		connect.openUrl(this.connectActivity, this.connectActivity.getString(R.string.youtube_home));
	}
}
