/*
 * A dialog button handler that finishes the held VersionActivity, whatever button index arrives.
 */
package com.android;

import android.content.DialogInterface;

final class QuitClickListener implements DialogInterface.OnClickListener {
	final VersionActivity activity;

	QuitClickListener(VersionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
