/*
 * Tells CdrActivity when a page has finished loading. When the WebView reaches 100 percent
 * progress, it sends message 1, the hide code that ProgressHandler acts on, to the activity's
 * handler.
 */
package cymelix.vpn;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	final CdrActivity cdrActivity;
	
    ProgressChromeClient(CdrActivity cdrActivity) {
        this.cdrActivity = cdrActivity;
    }

    public final void onProgressChanged(WebView view, int newProgress) {
    	if (newProgress == 100) {
            this.cdrActivity.handler.sendEmptyMessage(1);
        }
        super.onProgressChanged(view, newProgress);
    }
}
