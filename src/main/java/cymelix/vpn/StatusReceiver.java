/*
 * Updates connect's button text and connectState from broadcasts whose "progress" extra holds a
 * string resource id: connecting sets state 1, connected sets 2 and disconnected sets 0.
 */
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
	public final void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// getInt returns 0 for a missing key, and that matches none of the three resource ids, so
		// such a broadcast changes nothing.
		int progress = extras.getInt("progress");
		if (progress == R.string.connecting) {
			this.connectActivity.connectButton.setText(R.string.connecting_text);
			this.connectActivity.connectState = 1;
		}
		if (progress == R.string.connected) {
			this.connectActivity.connectButton.setText(R.string.connected_text);
			this.connectActivity.connectState = 2;
		}
		if (progress == R.string.disconnected) {
			this.connectActivity.connectButton.setText(R.string.disconnected_text);
			this.connectActivity.connectState = 0;
		}
	}
}
