/*
 * Watches page-load progress in the fee list WebView and, once loading reaches 100, posts message
 * 1 to the activity's handler, which hides the loading dialog.
 */
package cymelix.vpn;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FeeListChromeClient extends WebChromeClient {
	private final feelistActivity activity;
	FeeListChromeClient(feelistActivity theactivity) {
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
