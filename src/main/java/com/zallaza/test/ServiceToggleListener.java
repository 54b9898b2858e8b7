/*
 * Starts or stops FxService as the switch changes. It saves "id" in the "info" preferences as "1"
 * or "0", which RoundCornerActivity reads to restore the switch and to decide whether to start the
 * service at launch.
 */
package com.zallaza.test;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import cymelix.vpn.FxService;

final class ServiceToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	final RoundCornerActivity activity;

	ServiceToggleListener(RoundCornerActivity roundcorneractivity) {
		activity = roundcorneractivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (!flag) {
			Intent sendtoservice = new Intent(activity, FxService.class);
			activity.stopService(sendtoservice);
			// commit() stores "0" synchronously, so the next onCreate leaves the switch off and
			// does not start the service.
			activity.getSharedPreferences("info", Context.MODE_PRIVATE).edit()
					.putString("id", "0").commit();
		} else {
			Intent sendtoservice = new Intent(activity, FxService.class);
			activity.startService(sendtoservice);
			// Storing "1" matches the first-run default, which already starts the service when no
			// value is saved.
			activity.getSharedPreferences("info", Context.MODE_PRIVATE).edit()
					.putString("id", "1").commit();
		}
	}

}
