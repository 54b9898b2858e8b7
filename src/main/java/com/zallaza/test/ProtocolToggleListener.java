/*
 * Saves the protocol switch as int "protocol" in "userinfo" preferences (0 off, 1 on), which
 * RoundCornerActivity reads back to restore the switch.
 */
package com.zallaza.test;

import android.content.Context;
import android.widget.CompoundButton;

final class ProtocolToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	final RoundCornerActivity activity;

	ProtocolToggleListener(RoundCornerActivity roundcorneractivity) {
		activity = roundcorneractivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		if (!flag) {
			// apply() writes asynchronously.
			activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
					.putInt("protocol", 0).apply();
		} else {
			activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
					.putInt("protocol", 1).apply();
		}
	}

}
