/*
 * Acts on a WeChat order result on the HomeF's handler after closing the progress dialog. On
 * "0000" it copies the order info, merchant id, order id and code into verifi and
 * resultunifiedorder, then branches on the service channel. One channel opens payinfo through an
 * ACTION_VIEW intent and sets isArouse, one does nothing, and one registers a WeChat API client
 * and calls wxpay. Any other code reports status 3 and finishes the activity.
 */
package com.valnoza.sdk;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.valnoza.sdk.util.T;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付主线程
 *
 */
final class WxPayOrderCallback implements Runnable {

	private final WxPayOrderThread owner;

	WxPayOrderCallback(WxPayOrderThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.home.pd.cancel();
		if (owner.home.wxResult != null) {
			if ("0000".equals(owner.home.wxResult.getCode())) {
				owner.home.verifi.setWechatpayorderinfo(owner.home.wxResult
						.getWechatpayorderinfo());
				owner.home.verifi.setMchId(owner.home.wxResult.getMerid());
				owner.home.verifi.setOrderid(owner.home.wxResult.getOrderid());
				owner.home.verifi.setCode(owner.home.wxResult.getCode());
				owner.home.resultunifiedorder = owner.home.wxResult
						.getWechatpayorderinfo();

				// TextUtils.equals tolerates null, so a missing or unknown channel falls through
				// every branch and nothing is launched.
				if (TextUtils
						.equals("thzx_sdk_android",
								owner.home.wxResult
										.getServicechannel())) {
					// payinfo is parsed as a URI as it is; a missing key throws here.
					String payinfo = owner.home.wxResult
							.getWechatpayorderinfo().get("payinfo");
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(payinfo));
					owner.home.getActivity().startActivity(intent);
					((PayActivity) owner.home.getActivity()).isArouse = true;
				} else if (TextUtils
						.equals("swiftpass_app_android",
								owner.home.wxResult
										.getServicechannel())) {
					// 此渠道不做处理
				} else if (TextUtils
						.equals("swiftpass_sdk_android",
								owner.home.wxResult
										.getServicechannel())) {
					// The client is created and registered on each such result, before wxpay uses
					// msgApi.
					owner.home.msgApi = WXAPIFactory.createWXAPI(
							owner.home.getActivity(), "YOUR_WECHAT_APP_ID");
					owner.home.msgApi.registerApp("YOUR_WECHAT_APP_ID");
					owner.home.wxpay();
				}
			} else {
				T.show(owner.home.getActivity(), owner.home.wxResult
						.getMessage(), Toast.LENGTH_LONG);
				ValnoZaInterface.response.responseData(3,
						owner.home.wxResult.getMessage());
				owner.home.getActivity().finish();
			}
		} else {
			T.show(owner.home.getActivity(), "网络不给力",
					Toast.LENGTH_LONG);
		}
	}
}
