/*
 * Asks for VPN permission through VpnService.prepare and, once permission is held, continues in
 * connect's onActivityResult with request code 0.
 */
package cymelix.vpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.view.View;

final class VpnPrepareClickListener implements View.OnClickListener {
	
	final connect connectActivity;
	
	VpnPrepareClickListener(connect ca) {
		this.connectActivity = ca;
	}

	public final void onClick(View view) {
		Intent intent = VpnService.prepare(this.connectActivity);
		// A null intent means permission is already granted, so onActivityResult is called
		// directly with RESULT_OK.
		if (intent != null) {
			this.connectActivity.startActivityForResult(intent, 0);
		} else {
			this.connectActivity.onActivityResult(0, Activity.RESULT_OK, null);
		}
	}
}
