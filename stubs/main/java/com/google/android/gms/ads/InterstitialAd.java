// Stand-in for Google Play services' interstitial ad (ads are not served here): loading succeeds at
// once with no content; isLoaded() tells whether an ad is loaded, show() shows it, which uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private boolean loaded;
	public boolean shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Real ads load in the background; here the request is ignored.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shown = loaded;
		loaded = false;
	}
}
