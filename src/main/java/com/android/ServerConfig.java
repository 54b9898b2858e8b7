package com.android;

import android.content.Context;
import android.text.TextUtils;

import cymelix.vpn.AesCipher;

/**
 * Reads the saved server address and turns the server's encrypted answer into an UpdateChecker.
 */
public final class ServerConfig {

	/** The decrypted serverlist pref, or the fixed address when it is empty. */
	public static String serverAddress(Context context) {
		String enIP = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("serverlist", "");
		if (TextUtils.isEmpty(enIP)) {
			// Used only when nothing is saved yet. A saved value that cannot be decrypted gives ""
			// instead.
			return "203.0.113.10";
		}
		try {
			return new String(new AesCipher().decrypt(enIP)).trim();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Decrypts the server's hex answer and splits it into
	 * version#serverlist#usa#jp#uk#tw#kr#hk#cn#sg#br#free#sp#usergroup.
	 */
	public static UpdateChecker parse(String enStr) throws Exception {
		String text = new String(new AesCipher().decrypt(enStr)).trim();
		// Limit -1 keeps trailing empty fields, so an empty usergroup still counts. For example,
		// 13 '#' separators always give 14 fields.
		String[] fields = text.split("#", -1);
		if (fields.length != 14) {
			throw new IllegalArgumentException("Malformed server answer: " + fields.length + " fields");
		}
		return new UpdateChecker(fields);
	}
}
