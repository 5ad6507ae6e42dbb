/*
 * String helpers: a blank check, dropping the decimal part of a number, and parsing an int with a
 * fallback.
 */
package com.syridor.lqdb.app.util;

/**
 * @Description: 文本工具
 */
public class TextUtil {

	public static boolean isEmpty(String s) {
		// The literal text "null" also counts as empty, but only exactly; " null " with spaces
		// does not match.
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	/** 去掉小数部分，如 1434567890.25 -> "1434567890" */
	public static String fomat(Double d) {
		if (d == null) {
			return "0";
		}
		// longValue truncates toward zero, so -2.7 gives "-2".
		return String.valueOf(d.longValue());
	}

	public static int toInt(String s, int def) {
		try {
			// Any failure returns def, including a null s or a value that overflows int, such as
			// "3000000000".
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
