/*
 * Posts the activity's user name and device id as form fields id1 and id2 to update.php on the
 * configured server. Every failure, network or encoding, is only logged, so the caller never
 * learns whether registration took place.
 */
package com.android;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/** Registers this device (user name and device id) with the server. */
final class UpdateTask implements Runnable {
	final VersionActivity activity;

	UpdateTask(VersionActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		HttpPost post = new HttpPost("http://" + ServerConfig.serverAddress(activity) + "/update.php");
		post.setHeader("Connection", "close");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id1", activity.userName));
		params.add(new BasicNameValuePair("id2", activity.deviceId));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// The response is neither read nor checked, so a non-200 status also passes silently.
			new DefaultHttpClient().execute(post);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
