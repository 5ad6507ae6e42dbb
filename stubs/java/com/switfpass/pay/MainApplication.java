package com.switfpass.pay;

/** Stand-in for SwiftPass's constants: the trade type of a WeChat payment in a browser page. */
public class MainApplication {
	public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
