/*
 * Decodes the key text into an RSA private key, signs the UTF-8 bytes of the content, and returns
 * the signature as Base64.
 */
package com.valnoza.sdk.util.encode;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名：SHA1withRSA，私钥为 PKCS8 的 Base64 文本；失败时返回 null
 */
public class SignUtils {

	public static String sign(String content, String privateKey) {
		try {
			// Base64.DEFAULT decoding skips line breaks in the key text, and the decoded bytes
			// must form a PKCS8 key.
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP returns one line with no breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
