package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;

/**
 * Stand-in for ShareSDK's entry point (a sign-in and share service, not rebuilt): it knows one
 * platform, QQ, whose sign-in completes for the stand-in's one account.
 */
public class ShareSDK {

	/**
	 * Does nothing here; ShareSDK sets itself up in this call.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return QQ.NAME.equals(name) ? new QQ() : null;
	}
}
