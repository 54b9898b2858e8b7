/*
 * Performs a login handshake. It decrypts the stored user name from the "userinfo" preferences and
 * builds a time-stamped id. It posts that id to login.php on the saved server, or on a built-in
 * default address, and parses the reply with ServerConfig into connect's updateChecker. When the
 * reply carries a server list, that list, twelve node lists and the user group are re-encrypted
 * and written back to preferences. If the reported version differs from the installed one, a
 * message with what 1 goes to connect's uiHandler.
 */
package cymelix.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

import com.android.ServerConfig;

public final class LoginRunnable implements Runnable {
	final connect connectActivity;
	
	public LoginRunnable(connect ca) {
		this.connectActivity = ca;
	}
	
	public final void run() {
		SharedPreferences settings = connectActivity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String enIP = settings.getString("serverlist", "");
		String enName = settings.getString("UserName", "");
		AesCipher mAes = new AesCipher();
		String dname = "";
		try {
			dname = new String(mAes.decrypt(enName));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The first 12 characters of the decrypted name form the user id; a shorter name, or one
		// that failed to decrypt and left dname empty, ends the run before any request is made.
		if (dname.length() < 12) {
			return;
		}
		String userid = dname.substring(0, 12);
		HttpClient httpclient = new DefaultHttpClient();
		String serverIp = "203.0.113.10";
		
		// A saved serverlist is decrypted and trimmed for use as the host; if it is present but
		// fails to decrypt, serverIp stays empty and the URL has an empty host part.
		if (!TextUtils.isEmpty(enIP)) {
			serverIp = "";
			try {
				serverIp = new String(mAes.decrypt(enIP));
				serverIp = serverIp.trim();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String urlstr = "http://" + serverIp + "/login.php";
		HttpPost httppost = new HttpPost(urlstr);
		httppost.setHeader("Connection", "close");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This pattern gives 17 digits for any four-digit year, so newid is 12 + 17 + 1 = 30
		// characters long.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String sdfTime = sdf.format(new Date());
		final String newid = userid + sdfTime + "1";
		final String idHash = connect.md5Hex(newid);
		String enid;
		try {
			enid = AesCipher.toHex(mAes.encrypt(newid));
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other encryption failures here, this one is not caught locally and
			// propagates out of run, because no id can be sent without it.
			throw new IllegalStateException("HandShake Fail");
		}
		// The sent id is md5Hex(newid) followed directly by the hex AES ciphertext of the same
		// newid, with no separator.
		String loginId = idHash + enid;
		params.add(new BasicNameValuePair("id", loginId));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity content = response.getEntity();
				InputStream is = content.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
				StringBuffer buffer = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				reader.close();
				String answer = buffer.toString();
				// The reply's first character is skipped and the rest goes to ServerConfig.parse;
				// an empty reply makes substring(1, 0) throw, and the outer catch ends the run.
				String enStr = answer.substring(1, answer.length());
				
				connectActivity.updateChecker = ServerConfig.parse(enStr);
				
				String enServerList = "";
				// Preferences are rewritten only when the reply has a non-empty server list;
				// otherwise the previously saved lists and host stay.
				if (!TextUtils.isEmpty(connectActivity.updateChecker.getServerList())) {
					String enCn = "";
					String enUsa = "";
					String enJp = "";
					String enUk = "";
					String enTw = "";
					String enKr = "";
					String enHk = "";
					String enSg = "";
					String enBr = "";
					String enSp = "";
					String enFree = "";
					String enUserGroup = "";
					// If one encryption throws, values already encrypted keep them, the rest stay
					// empty, and all 13 keys are still written below.
					try {
						enServerList = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getServerList()));
						enUsa = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getUsaNodeList()));
						enJp = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getJpNodeList()));
						enUk = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getUkNodeList()));
						enTw = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getTwNodeList()));
						enKr = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getKrNodeList()));
						enHk = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getHkNodeList()));
						enCn = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getCnNodeList()));
						enSg = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getSgNodeList()));
						enBr = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getBrNodeList()));
						enFree = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getFreeNodeList()));
						enSp = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getSpNodeList()));
						enUserGroup = AesCipher.toHex(mAes.encrypt(connectActivity.updateChecker.getUserGroup()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Each key is committed in its own edit. The serverlist written here becomes
					// the host on the next run of this class and of UserStatusRunnable.
					settings.edit().putString("serverlist", enServerList).commit();
					settings.edit().putString("usanodelist", enUsa).commit();
					settings.edit().putString("jpnodelist", enJp).commit();
					settings.edit().putString("uknodelist", enUk).commit();
					settings.edit().putString("twnodelist", enTw).commit();
					settings.edit().putString("krnodelist", enKr).commit();
					settings.edit().putString("hknodelist", enHk).commit();
					settings.edit().putString("cnnodelist", enCn).commit();
					settings.edit().putString("sgnodelist", enSg).commit();
					settings.edit().putString("brnodelist", enBr).commit();
					settings.edit().putString("freenodelist", enFree).commit();
					settings.edit().putString("spnodelist", enSp).commit();
					settings.edit().putString("usergroup", enUserGroup).commit();
				}
				// The check is exact string equality, so any difference, older or newer, triggers
				// the notice.
				connectActivity.versionName = connect.getVersionName(connectActivity);

				if (!connectActivity.updateChecker.getVersion().equals(connectActivity.versionName)) {
					// what 1 matches MessageHandler's new-version toast case.
					Message msg = new Message();
					msg.what = 1;
					connectActivity.uiHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
		}
		// Any network, parse or preference error above ends the run with nothing shown.
		return;
	}
}
