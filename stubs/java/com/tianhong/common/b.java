package com.tianhong.common;

/** Stand-in for the pay vendor's constants (com.tianhong.common.b): the client's platform id and its banner picture. */
public class b {
	/** platid sent with the product queries */
	public static final String e = "2";
	/** the banner shown above the card form */
	public static final String o = "http://pay.example/images/logo.png";
}
