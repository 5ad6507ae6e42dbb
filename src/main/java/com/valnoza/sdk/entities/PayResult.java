/*
 * Splits the raw text on semicolons and keeps the value between "resultStatus={" and the closing
 * brace; "resultStatus={9000};memo={}" gives "9000", and with no such part the status stays null.
 */
package com.valnoza.sdk.entities;

/**
 * 支付宝返回的结果串 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
