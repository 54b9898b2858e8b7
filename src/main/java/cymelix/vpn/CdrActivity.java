/*
 * Loads this user's records page into a JavaScript-enabled WebView. Before the load it sends
 * message 0 to ProgressHandler and attaches ProgressChromeClient, both given the activity, and
 * CloseClickListener handles the back button.
 */
package cymelix.vpn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.ServerConfig;

/** The usage records page of this user, from the server's cdr_en.php. */
public class CdrActivity extends Activity {
	ProgressDialog progressDialog;
	Handler handler;
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cdr);
		webView = (WebView) findViewById(R.id.webview_cdr);
		webView.getSettings().setJavaScriptEnabled(true);
		handler = new ProgressHandler(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.waiting_msg));

		AesCipher aesCipher = new AesCipher();
		String username = "";
		String passwd = "";
		try {
			// Keeps the first 12 characters of the decrypted UserName. The login is that id
			// AES-encrypted as hex, and the password is its characters from index 7, encrypted
			// alike, so 021a2b3c4d5e gives c4d5e. Any exception, such as a shorter id, leaves both
			// empty.
			String userId = new String(aesCipher.decrypt(getSharedPreferences("userinfo", MODE_PRIVATE).getString("UserName", ""))).substring(0, 12);
			username = AesCipher.toHex(aesCipher.encrypt(userId));
			passwd = AesCipher.toHex(aesCipher.encrypt(userId.substring(7)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.setWebChromeClient(new ProgressChromeClient(this));
		handler.sendEmptyMessage(0);
		webView.loadUrl("http://" + ServerConfig.serverAddress(this) + "/cdr_en.php?username=" + username + "&passwd=" + passwd);
		((ImageView) findViewById(R.id.btn_cdr_back)).setOnClickListener(new CloseClickListener(this));
	}
}
