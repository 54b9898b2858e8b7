package cymelix.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class StatusReceiver extends BroadcastReceiver {
	final connect connectActivity;
	
	public StatusReceiver(connect ca) {
		this.connectActivity = ca;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		Bundle localBundle = paramIntent.getExtras();
		int i = localBundle.getInt("progress");
		if (i == R.string.connecting) {
			this.connectActivity.connectButton.setText(R.string.connecting_text);
			this.connectActivity.connectState = 1;
		}
		if (i == R.string.connected) {
			this.connectActivity.connectButton.setText(R.string.connected_text);
			this.connectActivity.connectState = 2;
		}
		if (i == R.string.disconnected) {
			this.connectActivity.connectButton.setText(R.string.disconnected_text);
			this.connectActivity.connectState = 0;
		}
	}
}
