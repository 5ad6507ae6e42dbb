package com.valnoza.sdk.util;

/**
 * The bank card step's order and the card details last entered, kept to fill the form again when
 * the user goes back to it.
 */
public class BankConstants {
	/**
	 * Static and process-wide: values stay across payments until overwritten.
	 */
	public static String Orderid;
	public static String CardNumber;
	public static String PersonID;
	public static String AccountName;
	public static String PhoneNumber;
	public static String VALIDTHRU;
	public static String CVV2;
}
