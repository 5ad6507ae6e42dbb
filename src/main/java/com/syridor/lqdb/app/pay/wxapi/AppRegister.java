/*
 * Registers the app with the WeChat SDK whenever a broadcast reaches this receiver, by creating an
 * API handle and registering an app id on it.
 */
package com.syridor.lqdb.app.pay.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);

		// 将应用的appiid注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
