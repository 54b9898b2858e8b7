/*
 * Checks the account and password fields of createaccount, then posts them AES-encrypted and
 * hex-encoded to either the account-creation or the login endpoint, chosen by the activity's state
 * field. The request runs on a background thread behind a spinner dialog kept in the activity's
 * progressDialog field. The reply is decrypted and split on '#'. A leading status of 0 stores the
 * returned name and two markers in the "userinfo" preferences and opens VersionActivity. Other
 * statuses, non-200 replies and exceptions show an error dialog.
 */
package cymelix.vpn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.android.VersionActivity;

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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

final class CreateAccountClickListener implements View.OnClickListener {
	final createaccount createAccountActivity;
	
	CreateAccountClickListener(createaccount ca) {
		this.createAccountActivity = ca;
	}

	public final void onClick(View v) {
		String account = ((TextView) this.createAccountActivity.findViewById(R.id.account)).getText().toString();
		String passwd = ((TextView) this.createAccountActivity.findViewById(R.id.passwd)).getText().toString();

		// Checks run in order and stop at the first failure: an empty account, then an account
		// that isValidEmail rejects, then an empty password; each failure moves focus to the field
		// at fault.
		if (account.length() == 0) {
			((TextView) this.createAccountActivity.findViewById(R.id.account)).requestFocus();
			createaccount.showErrorDialog(this.createAccountActivity, R.string.create_account_account);
		} else if (!createaccount.isValidEmail(account)) {
			((TextView) this.createAccountActivity.findViewById(R.id.account)).requestFocus();
			createaccount.showErrorDialog(this.createAccountActivity, R.string.create_account_account);
		} else if (passwd.length() == 0) {
			((TextView) this.createAccountActivity.findViewById(R.id.passwd)).requestFocus();
			createaccount.showErrorDialog(this.createAccountActivity, R.string.create_account_passwd);
		} else {
			HttpParams httpParams = new BasicHttpParams();
			// Connecting may take up to 10000 ms and each read up to 15000 ms; past either limit
			// the request throws and ends in the generic error dialog.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			SharedPreferences preferences = this.createAccountActivity
					.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

			String urlstr;
			// State 0 selects account creation; any other value selects login with an existing
			// account.
			if (this.createAccountActivity.state == 0) {
				urlstr = "http://accounts.example/createaccount.php";
			} else {
				urlstr = "http://accounts.example/accountlogin.php";
			}
			HttpPost httppost = new HttpPost(urlstr);
			httppost.setHeader("Connection", "close");
			httppost.setHeader("Host", "www.apple.com");

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Each field starts empty, so if encryption throws, fields encrypted before the
			// failure keep their values and the rest are sent empty.
			String id1 = "";
			String id2 = "";
			String id3 = "";
			String id4 = "";
			String id5 = "";

			try {
				AesCipher mAes = new AesCipher();
				// In order, id1 to id5 carry the activity's secretKey, the password, the account,
				// the password again and a fixed identifier string, each as hex of its AES
				// ciphertext.
				id1 = AesCipher.toHex(mAes.encrypt(this.createAccountActivity.secretKey));
				id2 = AesCipher.toHex(mAes.encrypt(passwd));
				id3 = AesCipher.toHex(mAes.encrypt(account));
				id4 = AesCipher.toHex(mAes.encrypt(passwd));
				id5 = AesCipher.toHex(mAes.encrypt("YOUR_APP_ID"));
			} catch (Exception e) {
	            e.printStackTrace();
	        }

			params.add(new BasicNameValuePair("id1", id1));
			params.add(new BasicNameValuePair("id2", id2));
			params.add(new BasicNameValuePair("id3", id3));
			params.add(new BasicNameValuePair("id4", id4));
			params.add(new BasicNameValuePair("id5", id5));

			// The dialog is stored on the activity so the worker thread can dismiss it on every
			// path: success, a non-200 status or an exception.
			this.createAccountActivity.progressDialog = new ProgressDialog(this.createAccountActivity);
			this.createAccountActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.createAccountActivity.progressDialog.setMessage(this.createAccountActivity.getResources().getString(
					R.string.connecting_text));
			this.createAccountActivity.progressDialog.show();
			// Copies the encrypted account into a final local so the lambda can capture it; on
			// success it is saved under id22.
			final String id22 = id3;
			// The request runs off the UI thread; dialogs and the restart go back to it.
			new Thread(() -> {
				try {
					httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

					HttpResponse response = httpclient.execute(httppost);
					if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
						HttpEntity content = response.getEntity();
						InputStream is = content.getContent();
						BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
						StringBuffer buffer = new StringBuffer();
						String str = "";
						// readLine drops line breaks, so a multi-line reply is joined into one
						// string before decryption.
						while ((str = reader.readLine()) != null) {

							buffer.append(str);
						}
						reader.close();
						String entemp = buffer.toString();
						this.createAccountActivity.progressDialog.dismiss();
						AesCipher nAes = new AesCipher();
						String temp = "";
						temp = new String(nAes.decrypt(entemp));
						// Field 0 holds a status code and, on success, field 1 holds the user
						// name; for example "0#name" stores name, re-encrypted, under UserName.
						String[] arrayString = temp.split("#");
						if (arrayString[0].startsWith("0")) {
							SharedPreferences settings = this.createAccountActivity.getSharedPreferences("userinfo",
									Context.MODE_PRIVATE);
							settings.edit().putString("UserName",
									AesCipher.toHex(nAes.encrypt(arrayString[1]))).commit();

							entemp = AesCipher.toHex(nAes.encrypt(arrayString[1]));
							settings.edit().putString("id21", "1").commit();
							settings.edit().putString("id22", id22).commit();
							Intent intent = new Intent(this.createAccountActivity, VersionActivity.class);
							// Starting the next activity and finishing this one are posted to the
							// UI thread, because this code runs on the worker thread.
							this.createAccountActivity.runOnUiThread(() -> {
								this.createAccountActivity.startActivity(intent);
								this.createAccountActivity.finish();
							});
						} else if (arrayString[0].startsWith("1")) {
							createaccount.showErrorDialog(this.createAccountActivity, R.string.create_account_errmsg2);
						} else if (arrayString[0].startsWith("2")) {
							createaccount.showErrorDialog(this.createAccountActivity, R.string.create_account_errmsg1);
						} else if (arrayString[0].startsWith("3")) {
							createaccount.showErrorDialog(this.createAccountActivity, R.string.create_account_errmsg1);
						} else if (arrayString[0].startsWith("4")) {
							createaccount.showErrorDialog(this.createAccountActivity, R.string.create_account_errmsg1);
						}
						return;
					}
					// Reached only when the HTTP status is not 200.
					this.createAccountActivity.progressDialog.dismiss();
					createaccount.showErrorDialog(this.createAccountActivity, R.string.create_account_errmsg);
				} catch (Exception e) {
					e.printStackTrace();

					this.createAccountActivity.progressDialog.dismiss();
					createaccount.showErrorDialog(this.createAccountActivity, R.string.create_account_errmsg);
				}
			}).start();
		}
	}
}
