/*
 * Reacts to any load error in the help WebView, whatever its code or URL, by loading a page
 * packaged in the app's assets in place of the requested one.
 */
package cymelix.vpn;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
	
	private final helpActivity activity;
	HelpWebViewClient(helpActivity theactivity) {
		activity = theactivity;
	}
	@Override  
	public void onReceivedError(WebView view, int errorCode,   
            String description, String failingUrl)    
    {     
       // fall back to the bundled FAQ page
       activity.webView.loadUrl("file:///android_asset/faq.html");  
    } 
}
