package com.zallaza.test;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

/**
 * The third list holds one row, setting, which opens the system VPN settings.
 */
final class ThirdListClickListener implements
		AdapterView.OnItemClickListener {
	final RoundCornerActivity activity;

	ThirdListClickListener(RoundCornerActivity roundcorneractivity) {
		activity = roundcorneractivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Any other position is ignored, so a new row needs its own case here.
		if (i == 0) {
			activity.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
		}
	}

}
