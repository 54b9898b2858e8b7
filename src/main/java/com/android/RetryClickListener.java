package com.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the Wi-Fi settings; VersionActivity.onActivityResult reads the MAC again on return. */
final class RetryClickListener implements DialogInterface.OnClickListener {
	final VersionActivity activity;

	RetryClickListener(VersionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Request code 0. The dialog button closes the dialog, and the activity stays open to
		// receive the result.
		activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
	}
}
