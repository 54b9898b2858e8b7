package cymelix.vpn;

import android.view.View;

final class TwitterHomeClickListener implements View.OnClickListener {
	final connect connectActivity;
	
	TwitterHomeClickListener(connect ca) {
		this.connectActivity = ca;
	}

	public final void onClick(View v) {
		connect.access$300(this.connectActivity, this.connectActivity.getString(R.string.twitter_home));
	}
}
