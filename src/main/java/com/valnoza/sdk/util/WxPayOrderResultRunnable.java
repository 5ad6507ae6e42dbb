/*
 * Handles the reply to WxPayOrderThread's order request. On a "0000" code it copies the order map,
 * merchant id, order id and code into verifi, and the map into resultunifiedorder. It then picks a
 * launch path by the reply's service channel: a URL opened with ACTION_VIEW, no action, or the
 * WeChat SDK through wxpay(). Any other code, or a null reply, shows a toast, reports code 3 and
 * finishes the activity.
 */
package com.valnoza.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.WaitingActivity;
import com.valnoza.sdk.entities.Netable;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

final class WxPayOrderResultRunnable implements Runnable {

	final WxPayOrderThread thread;

	final Netable response;

	WxPayOrderResultRunnable(WxPayOrderThread thread, Netable response) {
		
		this.thread = thread;

		this.response = response;
	}

	@Override
	public final void run() {
		
		// 关闭进度对话框
		thread.paymentUtil.pd.cancel();

		if (response != null) {

			if ("0000".equals(response.getCode())) {

				// 0. 存储订单信息
				thread.paymentUtil.verifi.setWechatpayorderinfo(response
						.getWechatpayorderinfo());
				// These setters and the resultunifiedorder copy all run before any channel branch.
				// A channel matching none of the three strings ends with the order stored but no
				// payment started.
				thread.paymentUtil.verifi.setMchId(response.getMerid());
				thread.paymentUtil.verifi.setOrderid(response.getOrderid());
				thread.paymentUtil.verifi.setCode(response.getCode());

				// 1.为下一步做准备
				thread.paymentUtil.resultunifiedorder = response.getWechatpayorderinfo();

				// 2.按渠道创建微信相关控件
				if (TextUtils.equals("thzx_sdk_android",
						response.getServicechannel())) {
					// 通过链接唤起支付
					String url = response.getWechatpayorderinfo().get(
							"payinfo");
					// The "payinfo" entry of the order map is parsed as the URI. isArouse is then
					// set through a cast, so the context must be a WaitingActivity.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					thread.paymentUtil.mContext.startActivity(intent);
					((WaitingActivity) thread.paymentUtil.mContext).isArouse = true;
				} else if (TextUtils.equals("swiftpass_app_android",
						response.getServicechannel())) {
					// 威富通 app 渠道：此处不做处理
				} else if (TextUtils.equals("swiftpass_sdk_android",
						response.getServicechannel())) {
					// 创建微信对象
					thread.paymentUtil.msgApi = WXAPIFactory.createWXAPI(
							thread.paymentUtil.mContext, "YOUR_WECHAT_APP_ID");

					// 将该app注册到微信支付中去
					thread.paymentUtil.msgApi
							.registerApp("YOUR_WECHAT_APP_ID");

					// 直接调起微信控件，进行支付
					thread.paymentUtil.wxpay();
				}

			} else {
				T.show(thread.paymentUtil.mContext,
						response.getMessage(), Toast.LENGTH_LONG);
				// 支付失败，调用原有应用及回调
				ValnoZaInterface.response.responseData(3,
						response.getMessage());
				((Activity) thread.paymentUtil.mContext).finish();
			}

		} else {
			T.show(thread.paymentUtil.mContext, "网络不给力", Toast.LENGTH_LONG);
			// 支付失败，调用原有应用及回调
			ValnoZaInterface.response.responseData(3,
					"网络不给力");
			((Activity) thread.paymentUtil.mContext).finish();
		}
	}
}
