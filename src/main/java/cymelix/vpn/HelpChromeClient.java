/*
 * Reports completed page loads in the help WebView by posting message 1 to the help activity's
 * handler once progress reaches 100, which hides its loading dialog.
 */
package cymelix.vpn;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpChromeClient extends WebChromeClient {
	private final helpActivity activity;
	HelpChromeClient(helpActivity theactivity) {
		activity = theactivity;
	}
	
	   @Override
	   public void onProgressChanged(WebView view, int newProgress) {
			if(newProgress == 100)
			{        
				activity.handler.sendEmptyMessage(1);
			}            
			super.onProgressChanged(view, newProgress); 
	   }
}
