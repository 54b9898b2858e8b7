/*
 * Handles the single message VersionCheckTask sends from its worker thread, on the looper of the
 * thread that created this handler, so the dialog and toast calls run there.
 */
package com.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Ends the version check: closes the spinner, tells what it found and opens the tabs. */
final class UpdateHandler extends Handler {
	final VersionActivity activity;

	UpdateHandler(VersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// Result 2, the same version, shows no toast, and every result still reaches openTabView.
		if (msg.what == 1) {
			Toast.makeText(activity.getApplicationContext(), "Tips: There is a new version, you can update from google play",
					Toast.LENGTH_LONG).show();
		} else if (msg.what == 3) {
			Toast.makeText(activity.getApplicationContext(), "Checking the version failed", Toast.LENGTH_LONG).show();
		}
		activity.openTabView();
	}
}
