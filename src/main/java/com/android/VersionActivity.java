/*
 * Picks a user name on launch and then starts the update work. It reads "UserName" from the
 * "userinfo" preferences. When that is empty, it builds the name by AES-encrypting the Wi-Fi MAC
 * address, hex-encoding the result and storing it. With no name at all it shows a retry/quit
 * dialog. Otherwise it runs two tasks on their own threads behind a spinner. onActivityResult
 * repeats the MAC step and then opens TabView.
 */
package com.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import cymelix.vpn.R;
import cymelix.vpn.TabView;
import cymelix.vpn.WifiMacAddress;
import cymelix.vpn.AesCipher;

import java.security.MessageDigest;

public class VersionActivity extends Activity {
	ProgressDialog progressDialog;
	String versionText;
	private final int msgInit = 0x00;
	private final int msgUpdate = 0x01;
	private final int msgDone = 0x02;
	private final int msgFail = 0x03;
	private final int msgRestart = 0x04;
	UpdateChecker updateChecker;
	String extraInfo,deviceId,userName;
	
	/**
	 * Each char is cast to a byte, so only its low 8 bits are hashed: 'A' (0x41) becomes byte
	 * 0x41. The 16 digest bytes become 32 lower-case hex characters. An empty string is returned
	 * if MD5 cannot be obtained.
	 */
	public static String computeMd5Hex(String aString) {
	    MessageDigest digest;
	    try {
	        digest = MessageDigest.getInstance("MD5");//$NON-NLS-1$
	    } catch (Exception e) {
	        e.printStackTrace();
	        return "";
	    }
	    char[] charArray = aString.toCharArray();
	    byte[] byteArray = new byte[charArray.length];
	
	    for (int i = 0; i < charArray.length; i++) {
	        byteArray[i] = (byte) charArray[i];
	    }
	    byte[] md5Bytes = digest.digest(byteArray);
	    StringBuffer hexValue = new StringBuffer();
	    for (int i = 0; i < md5Bytes.length; i++) {
	        int val = md5Bytes[i] & 0xff;
	        // Pads single-digit bytes so each byte takes two characters: 0x0a gives "0a", not "a".
	        if (val < 16) {
	            hexValue.append("0");//$NON-NLS-1$
	        }
	        hexValue.append(Integer.toHexString(val));
	    }
	    return hexValue.toString();
	}

	/**
	 * Finishing after the start takes this activity off the back stack, so Back does not return
	 * here.
	 */
	final void openTabView() {
		Intent intent = new Intent(this, TabView.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Throws NameNotFoundException if the package manager has no entry for this package.
	 */
	static String getVersionName(VersionActivity activity) throws PackageManager.NameNotFoundException {
		return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
	}

	/**
	 * The request and result codes are ignored. An empty MAC ends the activity with a toast. If
	 * encryption throws, the plain MAC address is what gets stored as UserName.
	 */
	@Override
	public void onActivityResult(int res, int code, Intent intent) {
		WifiMacAddress wma = new WifiMacAddress(VersionActivity.this);
		userName = wma.macAddress;
		
		if(TextUtils.isEmpty(userName)){
			Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.v_openwifi_1), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		AesCipher aesCipher = new AesCipher();
		try {
			userName = AesCipher.toHex(aesCipher.encrypt(wma.getMacWithoutColons()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// commit() writes synchronously, so the name is saved before openTabView finishes the
		// activity.
		getSharedPreferences( "userinfo", MODE_PRIVATE).edit()
		.putString("UserName", userName).commit();
		
		openTabView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		
		try {
			// The empty default marks a first run, or a run where no name could be derived yet.
			userName = getSharedPreferences( "userinfo", MODE_PRIVATE).getString("UserName", "");
			if(TextUtils.isEmpty(userName)){
				WifiMacAddress wma = new WifiMacAddress(VersionActivity.this);
				userName = wma.macAddress;
				// Only a non-empty MAC is encrypted and saved; otherwise userName stays empty and
				// the dialog below is shown.
				if(!userName.isEmpty()){
					AesCipher aesCipher = new AesCipher();
					try {
						userName = AesCipher.toHex(aesCipher.encrypt(new WifiMacAddress(VersionActivity.this).getMacWithoutColons()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					getSharedPreferences( "userinfo", MODE_PRIVATE).edit()
					.putString("UserName", userName).commit();
				}
			}
			if(TextUtils.isEmpty(userName)){
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VersionActivity.this);
				alertDialogBuilder.setTitle(this.getResources().getString(R.string.v_openwifi));
				alertDialogBuilder.setMessage(this.getResources().getString(R.string.v_openwifi_msg)).setPositiveButton(this.getResources().getString(R.string.ok),new RetryClickListener(this))
	                              .setNegativeButton(this.getResources().getString(R.string.quit),new QuitClickListener(this));
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
			else{
		        // The two tasks run at the same time on separate threads, while the spinner is
		        // shown on the UI thread.
		        VersionCheckTask updateChecker = new VersionCheckTask(this);
		        new Thread(updateChecker).start();
				UpdateTask updateTask = new UpdateTask(this);
				new Thread(updateTask).start();
				
				progressDialog = new ProgressDialog(this);
				progressDialog .setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(this.getResources().getString(R.string.v_update));
				progressDialog.show();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so the handler already exists
	 * when the task threads start.
	 */
	Handler handler = new UpdateHandler(VersionActivity.this);
	
	/**
	 * Coming back to this stopped activity goes straight to TabView and skips the checks in
	 * onCreate.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		openTabView();
	}
}
