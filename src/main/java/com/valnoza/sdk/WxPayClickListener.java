/*
 * Checks the installed WeChat's support level before paying: at or above 0x22000001 it starts
 * WxUnifiedOrderTask, otherwise it only shows a toast that WeChat is missing or too old.
 */
package com.valnoza.sdk;

import android.view.View;
import android.widget.Toast;

final class WxPayClickListener implements View.OnClickListener {
	final WxF2 owner;

	WxPayClickListener(WxF2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		/**
		 * 先查询用户手机微信 版本是否支持 微信支付
		 */
		boolean isPaySupported = owner.msgApi.getWXAppSupportAPI() >= 0x22000001;
		if (isPaySupported) {
			Toast.makeText(owner.getActivity(), "当前手机支持微信支付", Toast.LENGTH_SHORT).show();
			// 执行 微信 支付
			new WxUnifiedOrderTask(owner).execute();
		}
		else {
			Toast.makeText(owner.getActivity(), "当前手机未安装微信或版本太低", Toast.LENGTH_SHORT).show();
		}
	}
}
