/*
 * Handles the order response that WxOrderThread stored in activity.wxResult, after being posted to
 * mAliHandler. On code "0000" it copies the order details into the activity's verifi and
 * resultunifiedorder, then starts payment according to the response's service channel; any other
 * code records the server message with errorCode 9999 and shows it. A null response only shows a
 * network toast.
 */
package com.valnoza.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.valnoza.sdk.util.T;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

final class WxOrderResultRunnable implements Runnable {

	final WxOrderThread thread;
	WxOrderResultRunnable(WxOrderThread thread) {
		this.thread = thread;
	}

	@SuppressLint("NewApi")
	public final void run() {
		// Closes the activity's progress dialog before any branch runs.
		thread.activity.pd.cancel();
		if (thread.activity.wxResult != null) {
			if (!"0000".equals(thread.activity.wxResult.getCode())) {
				thread.activity.errorMsg = thread.activity.wxResult.getMessage();
				thread.activity.errorCode = 9999;
				T.show(thread.activity.getApplicationContext(),
						thread.activity.wxResult.getMessage(), Toast.LENGTH_LONG);
			} else {
				thread.activity.verifi.setWechatpayorderinfo(thread.activity.wxResult
						.getWechatpayorderinfo());
				thread.activity.verifi.setMchId(thread.activity.wxResult.getMerid());
				thread.activity.verifi.setOrderid(thread.activity.wxResult.getOrderid());
				thread.activity.verifi.setCode(thread.activity.wxResult.getCode());
				thread.activity.resultunifiedorder = thread.activity.wxResult
						.getWechatpayorderinfo();
				// The thzx channel opens the payinfo entry as a URI in another activity and sets
				// isArouse; a channel matching none of the three names does nothing.
				if (TextUtils.equals("thzx_sdk_android",
						thread.activity.wxResult.getServicechannel())) {
					String payinfo = thread.activity.wxResult.getWechatpayorderinfo()
							.get("payinfo");
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(payinfo));
					thread.activity.startActivity(intent);
					thread.activity.isArouse = true;
				} else if (TextUtils.equals("swiftpass_app_android",
						thread.activity.wxResult.getServicechannel())) {
					// 此渠道不做处理
				} else if (TextUtils.equals("swiftpass_sdk_android",
						thread.activity.wxResult.getServicechannel())) {// 威富通SDK
					// The WeChat API object is created and registered before wxpay runs.
					thread.activity.msgApi = WXAPIFactory.createWXAPI(thread.activity, "WX_APP_ID_PLACEHOLDER");
					thread.activity.msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
					thread.activity.wxpay();
				}
			}
		} else {
			T.show(thread.activity.getApplicationContext(), "网络不给力", Toast.LENGTH_LONG);
		}
	}
}
