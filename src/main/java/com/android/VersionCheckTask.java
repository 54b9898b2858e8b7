/*
 * Fetches version.php off the main thread, decrypts and splits the body with ServerConfig.parse,
 * and stores the parsed answer and the installed version name on the activity. It then sends
 * exactly one message to the activity's handler, and any exception on the way becomes result 3.
 */
package com.android;

import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Asks the server for the current version and tells VersionActivity's handler: 1 a new version,
 * 2 the same version, 3 a failure.
 */
final class VersionCheckTask implements Runnable {
	final VersionActivity activity;

	VersionCheckTask(VersionActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Message msg = new Message();
		try {
			HttpGet get = new HttpGet("http://" + ServerConfig.serverAddress(activity) + "/version.php");
			get.setHeader("Connection", "close");
			HttpResponse response = new DefaultHttpClient().execute(get);
			if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode()) {
				throw new IllegalStateException("version.php: " + response.getStatusLine());
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "utf-8"));
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			// substring(1) skips the body's first character before decrypting; an empty body
			// throws here and ends as result 3.
			activity.updateChecker = ServerConfig.parse(buffer.substring(1));
			activity.versionText = VersionActivity.getVersionName(activity);
			// Plain string equality: 1.0 against 1.0 gives 2, while 2.0 or 0.9 both give 1.
			msg.what = activity.updateChecker.getVersion().equals(activity.versionText) ? 2 : 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 3;
		}
		activity.handler.sendMessage(msg);
	}
}
