/*
 * Maps taps in the second list to activities: position 0 starts CdrActivity, 1 starts
 * feelistActivity and 2 starts Ab.
 */
package com.zallaza.test;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cymelix.vpn.Ab;
import cymelix.vpn.CdrActivity;
import cymelix.vpn.feelistActivity;

final class SecondListClickListener implements
		AdapterView.OnItemClickListener {
	final RoundCornerActivity activity;

	SecondListClickListener(RoundCornerActivity roundcorneractivity) {
		activity = roundcorneractivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Positions follow the order of secondItems in RoundCornerActivity: log, then support.
		switch (i) {
		case 0:
			activity.startActivity(new Intent(activity, CdrActivity.class));
			break;
		case 1:
			activity.startActivity(new Intent(activity, feelistActivity.class));
			break;
		case 2:
			activity.startActivity(new Intent(activity, Ab.class));
		}
	}

}
