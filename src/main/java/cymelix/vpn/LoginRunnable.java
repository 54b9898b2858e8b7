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

		if (dname.length() < 12) {
			return;
		}
		String userid = dname.substring(0, 12);
		String password = userid.substring(7);
		HttpClient httpclient = new DefaultHttpClient();
		String usaid = "203.0.113.10";
		
		if (!TextUtils.isEmpty(enIP)) {
			usaid = "";
			try {
				usaid = new String(mAes.decrypt(enIP));
				usaid = usaid.trim();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String urlstr = "http://" + usaid + "/login.php";
		HttpPost httppost = new HttpPost(urlstr);
		httppost.setHeader("Connection", "close");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String sdfTime = sdf.format(new Date());
		final String newid = userid + sdfTime + "1";
		final String oldid = connect.md5Hex(newid);
		String enid;
		try {
			enid = AesCipher.toHex(mAes.encrypt(newid));
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("HandShake Fail");
		}
		String id5 = oldid + enid;
		params.add(new BasicNameValuePair("id", id5));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse responses = httpclient.execute(httppost);
			if (HttpStatus.SC_OK == responses.getStatusLine().getStatusCode()) {
				HttpEntity content = responses.getEntity();
				InputStream is = content.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
				StringBuffer buffer = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				reader.close();
				String iplist = buffer.toString();
				String enStr = iplist.substring(1, iplist.length());
				String str = "len =" + enStr.length();
				
				connectActivity.tracker = ServerConfig.parse(enStr);
				
				String enmacip = "";
				if (!TextUtils.isEmpty(connectActivity.tracker.getServerList())) {
					String enipzj = "";
					String enipus = "";
					String enipjp = "";
					String enipuk = "";
					String enipkr = "";
					String enipcn = "";
					String enipkh = "";
					String enipsg = "";
					String enipbr = "";
					String enmacwip = "";
					String enipfree = "";
					String enusergroup = "";
					try {
						enmacip = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getServerList()));
						enipus = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getUsaNodeList()));
						enipjp = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getJpNodeList()));
						enipuk = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getUkNodeList()));
						enipkr = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getTwNodeList()));
						enipcn = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getKrNodeList()));
						enipkh = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getHkNodeList()));
						enipzj = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getCnNodeList()));
						enipsg = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getSgNodeList()));
						enipbr = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getBrNodeList()));
						enipfree = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getFreeNodeList()));
						enmacwip = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getSpNodeList()));
						enusergroup = AesCipher.toHex(mAes.encrypt(connectActivity.tracker.getUserGroup()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					SharedPreferences settingsWrite = connectActivity
							.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
					settingsWrite.edit().putString("serverlist", enmacip).commit();
					settingsWrite.edit().putString("usanodelist", enipus).commit();
					settingsWrite.edit().putString("jpnodelist", enipjp).commit();
					settingsWrite.edit().putString("uknodelist", enipuk).commit();
					settingsWrite.edit().putString("twnodelist", enipkr).commit();
					settingsWrite.edit().putString("krnodelist", enipcn).commit();
					settingsWrite.edit().putString("hknodelist", enipkh).commit();
					settingsWrite.edit().putString("cnnodelist", enipzj).commit();
					settingsWrite.edit().putString("sgnodelist", enipsg).commit();
					settingsWrite.edit().putString("brnodelist", enipbr).commit();
					settingsWrite.edit().putString("freenodelist", enipfree).commit();
					settingsWrite.edit().putString("spnodelist", enmacwip).commit();
					settingsWrite.edit().putString("usergroup", enusergroup).commit();
				}
				connectActivity.message = connect.getVersionName(connectActivity);

				if (!connectActivity.tracker.getVersion().equals(connectActivity.message)) {
					connectActivity.tracker.getVersion();
					Message msg = new Message();
					msg.what = 1;
					connectActivity.uiHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
		}
		return;
	}
}
