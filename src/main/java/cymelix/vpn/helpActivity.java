/*
 * Shows the server's help page in a WebView with a progress dialog. The server address comes from
 * the encrypted serverlist entry in the userinfo preferences, decrypted and trimmed of its space
 * padding, with a built-in default when nothing is saved. It then loads index_en.html over HTTP
 * and exposes this activity to page scripts as javatojs.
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

public class helpActivity  extends Activity {

    WebView webView;
    ProgressDialog progressDialog;
    Handler handler;
    ImageView backButton;

    private View.OnClickListener backClickListener = new HelpClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help);

        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);

        handler = new HelpHandler(this);
        

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.waiting_msg));

        webView.setWebChromeClient(new HelpChromeClient(this));
        webView.setWebViewClient(new HelpWebViewClient(this));
        webView.addJavascriptInterface(this, "javatojs");

        
        

        SharedPreferences settings = getSharedPreferences(
				"userinfo", MODE_PRIVATE);
        String ipAddress = settings.getString("serverlist", "");
        String serverIp = "203.0.113.10";
		// When the entry is empty, the default set above is kept.
		if (!TextUtils.isEmpty(ipAddress)) {
			try {
				AesCipher aesCipher = new AesCipher();
				byte[] ipB = aesCipher.decrypt(ipAddress);
				serverIp = new String(ipB);
				serverIp = serverIp.trim();
			} catch (Exception e) {
				e.printStackTrace();
				serverIp = "";
			}
		}
		String en_url = "http://" + serverIp + "/index_en.html";
        // Message 0 goes to HelpHandler before loadUrl, in the same way the fee list screen
        // requests its progress dialog.
        handler.sendEmptyMessage(0);
        webView.loadUrl(en_url);
        
        backButton = (ImageView) findViewById(R.id.btn_help_back);
		backButton.setOnClickListener(backClickListener);
    }

}
