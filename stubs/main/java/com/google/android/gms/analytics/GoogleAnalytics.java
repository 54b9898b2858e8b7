// Stand-in for Google Play services' analytics (no analytics service here): hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		// The tracking id is ignored, unlike the real one.
		return new Tracker();
	}
}
