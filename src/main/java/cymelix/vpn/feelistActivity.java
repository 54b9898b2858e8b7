/*
 * Shows the fee list page in a WebView. It decrypts the saved user name and server address from
 * the userinfo preferences, then re-encrypts an id and a password derived from that name as hex.
 * It loads the server's feelist_en.php with both as query parameters. It requests the progress
 * dialog with message 0 before loading, and exposes this activity to page scripts as javatojs.
 */
package cymelix.vpn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

public class feelistActivity extends Activity {
	ProgressDialog progressDialog;
	ImageView backButton;
	WebView webView;
	Handler handler;
	String userId = "";
	private View.OnClickListener backClickListener = new FeeListClickListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feelist);
		webView = (WebView) findViewById(R.id.webview_fee);
		webView.getSettings().setJavaScriptEnabled(true);
		SharedPreferences settings = getSharedPreferences(
				"userinfo", MODE_PRIVATE);
		String userName = settings.getString("UserName", "");

		AesCipher aesCipher = new AesCipher();
		byte[] usernameB;
		try {
			usernameB = aesCipher.decrypt(userName);
			// If decryption fails, userId stays empty. The encrypt calls below then throw, leaving
			// both username and passwd empty.
			userId = new String(usernameB);
		} catch (Exception e) {
			e.printStackTrace();
		}

		handler = new FeeListHandler(this);
		// Keeps at most the first 12 characters. The password is the part from index 7, so a
		// 12-character id "abcdefghijkl" gives "hijkl", and an id of 7 or fewer characters gives
		// an empty password.
		userId = userId.length() > 12 ? userId.substring(0, 12) : userId;
		String password = userId.length() > 7 ? userId.substring(7) : "";
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.waiting_msg));

		byte[] tmp = null;
		String username = "";
		String passwd = "";
		try {
			tmp = aesCipher.encrypt(userId);
			username = AesCipher.toHex(tmp);
			// An empty password makes encrypt throw after username has already been set, so only
			// passwd stays empty.
			tmp = aesCipher.encrypt(password);
			passwd = AesCipher.toHex(tmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        String ipAddress = settings.getString("serverlist", "");
        String serverIp = null;
		// With no saved list, a built-in default address is used. A failed decrypt leaves an empty
		// host instead.
		if (TextUtils.isEmpty(ipAddress)) {
			serverIp = "203.0.113.10";
		} else {
			try {
				byte[] ipB = aesCipher.decrypt(ipAddress);
				serverIp = new String(ipB);
				// trim removes the space padding added at encryption.
				serverIp = serverIp.trim();
			} catch (Exception e) {
				e.printStackTrace();
				serverIp = "";
			}
		}
		
		String url = "http://" + serverIp + "/feelist_en.php?username=" + username + "&passwd=" + passwd;
		webView.setWebChromeClient(new FeeListChromeClient(this));
		webView.setWebViewClient(new FeelistWebViewClient(this));
		webView.addJavascriptInterface(this, "javatojs");
		// The dialog is requested before loadUrl so it is pending by the time the page starts
		// loading.
		handler.sendEmptyMessage(0);
		webView.loadUrl(url);
		backButton = (ImageView) findViewById(R.id.btn_fee_back);
		backButton.setOnClickListener(backClickListener);

	}
}
