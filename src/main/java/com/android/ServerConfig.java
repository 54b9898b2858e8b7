package com.android;

import cymelix.vpn.AesCipher;

public final class ServerConfig {

	/**
	 * Decrypts the server's hex answer and splits it into
	 * version#serverlist#usa#jp#uk#tw#kr#hk#cn#sg#br#free#sp#usergroup.
	 */
	public static UpdateChecker parse(String enStr) throws Exception {
		String text = new String(new AesCipher().decrypt(enStr)).trim();
		String[] fields = text.split("#", -1);
		if (fields.length != 14) {
			throw new IllegalArgumentException("Malformed server answer: " + fields.length + " fields");
		}
		return new UpdateChecker(fields);
	}
}
