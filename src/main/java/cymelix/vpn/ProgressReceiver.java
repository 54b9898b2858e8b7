/*
 * Answers progress broadcasts for the VPN service: code 1 triggers a status change, and code 2
 * reports back whether the worker thread is alive.
 */
package cymelix.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ProgressReceiver extends BroadcastReceiver {

	final AppCobberVpnService service;

	public ProgressReceiver(AppCobberVpnService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		Bundle extras = intent.getExtras();
		// A missing "progress" extra reads as 0, which matches neither branch.
		int progress = extras.getInt("progress");

		if (progress == 1) {

			service.onStatusChange();
               
		}

		if (progress == 2) {
			if(service.thread.isAlive()) {
				// The service's shared broadcast intent is reused, so this overwrites the previous
				// progress extra before sending.
				service.broadcastIntent.putExtra("progress", R.string.connected);
		    } else{
            	service.broadcastIntent.putExtra("progress", R.string.disconnected);
		    }
		
			service.sendBroadcast(service.broadcastIntent);

		}


	}

}
