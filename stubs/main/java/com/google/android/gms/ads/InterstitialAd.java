// Stand-in for Google Play services' interstitial ad (ads are not served here): loading succeeds at
// once with no content; a() tells whether an ad is loaded, b() shows it, which uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private boolean loaded;
	public boolean shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		shown = loaded;
		loaded = false;
	}
}
