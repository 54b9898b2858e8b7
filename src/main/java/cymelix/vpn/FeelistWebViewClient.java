/*
 * shouldOverrideUrlLoading loads each requested URL into the same view itself and returns true, so
 * WebView does not hand it to another app.
 */
package cymelix.vpn;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the fee page's links inside the WebView. */
final class FeelistWebViewClient extends WebViewClient {
	private final feelistActivity activity;

	FeelistWebViewClient(feelistActivity theactivity) {
		activity = theactivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
