/*
 * Handles taps in the first list of RoundCornerActivity: position 0 opens help and position 1
 * shares a recommendation text; other positions do nothing.
 */
package com.zallaza.test;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cymelix.vpn.R;
import cymelix.vpn.helpActivity;

final class MainListClickListener implements
		AdapterView.OnItemClickListener {
	final RoundCornerActivity activity;

	MainListClickListener(RoundCornerActivity roundcorneractivity) {
		activity = roundcorneractivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Positions follow the order items were added to mainItems: help_map first, share_map
		// second.
		switch (i) {
		case 0:
			Intent intent = new Intent(activity, helpActivity.class);
			activity.startActivity(intent);
			break;

		case 1:
			// A plain-text ACTION_SEND with the recommendation string, offered through a chooser
			// titled with the activity's title.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources()
					.getString(R.string.recomendstring));
			activity.startActivity(Intent.createChooser(shareIntent, activity.getTitle()));
			break;
		}
	}

}
