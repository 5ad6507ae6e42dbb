package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for WeChat's SDK factory (the WeChat app can't be had here): hands out an IWXAPI that
 * finds no WeChat installed.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI(appId);
	}
}
