/*
 * Encrypts strings with AES in CBC mode, using a key and IV held as fields, and decrypts
 * hex-encoded ciphertext back to raw bytes. The constructor builds the key spec, IV spec and
 * Cipher once. Encrypt and decrypt each re-init that one shared Cipher before doFinal, so one
 * instance should not be used from two threads at once. Plaintext is padded with spaces to whole
 * 16-byte blocks. Callers turn encrypt output into text with toHex, which is the form decrypt
 * expects.
 */
package cymelix.vpn;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

	/**
	 * 加密用的Key
	 * 此处使用AES-128-CBC加密模式，key需要为16位。
	 */
	private String key = "PLACEHOLDERKEY16";
	
	/**
	 * Must encode to exactly 16 bytes, the AES block size, or cipher init fails.
	 */
	private String iv = "PLACEHOLDER_IV16";
	
	private Cipher cipher;
	
	private IvParameterSpec ivSpec;
	
	private SecretKeySpec keySpec;

	/**
	 * 加密 解密算法 执行步骤: 初始化->用户向量->实例化IvParameterSpec->实例化SecretKeySpec
	 */
	public AesCipher() {
		try {
			this.ivSpec = new IvParameterSpec(iv.getBytes());
			this.keySpec = new SecretKeySpec(key.getBytes(), "AES");
			// With NoPadding, doFinal rejects input that is not a whole number of 16-byte blocks,
			// so encrypt pads the text itself with padString.
			this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			// If setup fails, the fields stay null, and later encrypt or decrypt calls fail inside
			// their try and come back as wrapped Exceptions.
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加密
	 * 
	 * @param content
	 *            需要加密的内容
	 * @return 密文
	 */

	public byte[] encrypt(String content) throws Exception {
		byte[] encrypted = null;
		// Null or empty input is rejected before any cipher work, so callers get an Exception
		// rather than a block of pure padding.
		if (content == null || content.length() == 0) {
			throw new Exception("Empty string");
		}
		try {
			this.cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			encrypted = this.cipher.doFinal(padString(content).getBytes());
		} catch (Exception e) {
			throw new Exception("[encrypt] " + e.getMessage());
		}

		return encrypted;
	}

	/**
	 * AES解密
	 * 
	 * @param content
	 *            需要被解密的密文
	 * @return 明文
	 * @throws Exception
	 */
	public byte[] decrypt(String content) throws Exception {
		byte[] decrypted;
		if (content == null || content.length() == 0) {
			throw new Exception("Empty string");
		}
		try {
			this.cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			// Any character that is not hex makes Integer.valueOf throw, which is rethrown as a
			// decrypt Exception. The returned bytes still end with the space padding added at
			// encrypt time.
			byte[] byteMi = hexToBytes(content);
			decrypted = this.cipher.doFinal(byteMi);
		} catch (Exception e) {
			throw new Exception("[decrypt] " + e.getMessage());
		}

		return decrypted;
	}

	// 用空格补齐到16的倍数（已对齐时补满16个）
	private static String padString(String source) {
		// Always adds 1 to 16 spaces. A 5-character source gets 11 spaces, reaching 16, and a
		// 16-character source gets a full 16, reaching 32.
		int paddingLen = (source.length() / 16 + 1) * 16 - source.length();
		String tmp = source;
		for (int index = 0; index < paddingLen; ++index) {
			tmp = tmp + ' ';
		}
		return tmp;
	}

	public static String toHex(byte[] buf) {
		if (buf == null){
			return null;
		}
		   
		String result = "";
		for (int i = 0; i < buf.length; i++) {
			// Bytes below 16 get a leading zero so every byte becomes exactly two hex digits: 0x0A
			// gives "0a", not "a".
			if ((buf[i] & 0xFF) < 16){
				result = result + "0" + Integer.toHexString(buf[i] & 0xFF);
			}else{
				result = result + Integer.toHexString(buf[i] & 0xFF);
			}
		}
		   
		return result;
	}
	 
	private static byte[] hexToBytes(String hex) {
		// Null or a one-character string gives null, which makes decrypt fail. With an odd length,
		// the last character is ignored.
		if (hex == null || hex.length() < 2) {
			return null;
		}else{
			int len = hex.length() / 2;
			byte[] result = new byte[len];
			for (int i = 0; i < len; i++){
				result[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
			}
			return result;
		}
	}
}
