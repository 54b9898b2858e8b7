/*
 * Fetches the account status text. It decrypts the stored user name, takes its first 12 characters
 * as the user id, and takes the id's characters from index 7 as the password. It posts both,
 * AES-encrypted, to checkuserstatus_en.php on the saved or default server. A reply longer than two
 * characters goes to connect's uiHandler as message 4.
 */
package cymelix.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class UserStatusRunnable implements Runnable {
	final connect connectActivity;
	
	public UserStatusRunnable(connect ca) {
		this.connectActivity = ca;
	}
	
	public final void run() {
		SharedPreferences settings = connectActivity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String enName = settings.getString("UserName", "");
		AesCipher mAes = new AesCipher();
		String dname = "";
		try {
			dname = new String(mAes.decrypt(enName));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A name shorter than 12 characters, or one that failed to decrypt and left dname empty,
		// ends the run; this also keeps substring(7) in range.
		if (dname.length() < 12) {
			return;
		}
		String userid = dname.substring(0, 12);
		// For the id "abcdefghijkl", substring(7) gives "hijkl", the last five characters.
		String password = userid.substring(7);
		HttpClient httpclient = new DefaultHttpClient();
		String serverIp = "203.0.113.10";
		String enIP = settings.getString("serverlist", "");
		// Host choice matches LoginRunnable: the decrypted, trimmed serverlist preference, or the
		// built-in address when none is saved.
		if (!TextUtils.isEmpty(enIP)) {
			serverIp = "";
			try {
				serverIp = new String(mAes.decrypt(enIP));
				serverIp = serverIp.trim();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String urlstr = "http://" + serverIp + "/checkuserstatus_en.php";
		HttpPost httppost = new HttpPost(urlstr);
		httppost.setHeader("Connection", "close");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String id1 = "";
		String id2 = "";
		// If encryption throws, fields not yet encrypted stay empty and the request is still sent.
		try {
			id1 = AesCipher.toHex(mAes.encrypt(userid));
			id2 = AesCipher.toHex(mAes.encrypt(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.add(new BasicNameValuePair("username", id1));
		params.add(new BasicNameValuePair("passwd", id2));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params,
					HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			if (HttpStatus.SC_OK == response.getStatusLine()
					.getStatusCode()) {
				HttpEntity content = response.getEntity();
				InputStream is = content.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "utf-8"));
				StringBuffer buffer = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				reader.close();
				String txtUserStatus = buffer.toString();
				// Replies of two characters or fewer are dropped, so only longer status text
				// reaches tvActive2 through the handler.
				if (!TextUtils.isEmpty(txtUserStatus)
						&& txtUserStatus.length() > 2) {
					Message msg = new Message();
					msg.what = 4;
					msg.obj = txtUserStatus;
					connectActivity.uiHandler.sendMessage(msg);
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
