package com.valnoza.sdk.util.encode;

import java.security.MessageDigest;

/**
 * 签名工具
 */
public class CryptTool {

	/** The lower-case hex MD5 of the text's UTF-8 bytes. */
	public static String md5Digest(String src) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// ORing with 0x100 and dropping the first character keeps leading zeros. Example: 0x0a
			// becomes "10a", then "0a".
			sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}
}
