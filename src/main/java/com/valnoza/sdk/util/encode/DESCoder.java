/*
 * Encrypts bytes with single DES and turns the cipher text into Base64 text.
 */
package com.valnoza.sdk.util.encode;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密（卡号、卡密），密钥为订单的 deskey
 */
public class DESCoder {

	/** DES/ECB/PKCS5Padding with the first 8 bytes of the key. */
	public static byte[] desEncrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec throws InvalidKeyException for keys under 8 bytes.
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		// PKCS5 always pads, so 8 bytes in give 16 out and 5 bytes in give 8.
		return cipher.doFinal(data);
	}

	public static String encryptBASE64(byte[] data) throws Exception {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
