/*
 * Combines the two scan-code replies fetched by ScanCodePaymentThread. After closing the progress
 * dialog, it goes on only when both replies are non-null and both carry "0000". It then opens
 * PayNoSelectionActivity in Flag_jhp mode and passes along each reply's message. Any failure shows
 * a toast, reports code 3 to the host and finishes the activity.
 */
package com.valnoza.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.wxapi.PayNoSelectionActivity;

final class ScanCodePaymentResultRunnable implements Runnable {

	final ScanCodePaymentThread thread;

	final Netable aliResponse, wxResponse;

	ScanCodePaymentResultRunnable(ScanCodePaymentThread thread, Netable aliResponse,
			Netable wxResponse) {
		this.thread = thread;
		this.aliResponse = aliResponse;
		this.wxResponse = wxResponse;
	}

	@Override
	public final void run() {
		// 关闭进度窗口
		thread.paymentUtil.pd.cancel();

		// Both responses are required; if either is missing the host hears failure and the screen
		// closes.
		if (aliResponse == null || wxResponse == null) {
			T.show(thread.paymentUtil.mContext, "网络不给力", Toast.LENGTH_LONG);
			ValnoZaInterface.response.responseData(3, "网络不给力");
			((Activity) thread.paymentUtil.mContext).finish();
			// Each early return stops a failed pair from also launching the selection screen
			// below.
			return;
		}

		if (!"0000".equals(aliResponse.getCode())
				|| !"0000".equals(wxResponse.getCode())) {
			// The failing channel's message is shown; the Alipay one when both failed.
			String msg = ("0000".equals(aliResponse.getCode()) ? wxResponse : aliResponse).getMessage();
			T.show(thread.paymentUtil.mContext, msg, Toast.LENGTH_LONG);
			ValnoZaInterface.response.responseData(3, msg);
			((Activity) thread.paymentUtil.mContext).finish();
			return;
		}

		// 两个渠道都成功，进入扫码支付界面
		Intent intent = new Intent(thread.paymentUtil.mContext,
				PayNoSelectionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("action_flag", PayNoSelectionActivity.Flag_jhp);
		bundle.putSerializable("verifi", thread.paymentUtil.verifi);
		// On success the two reply messages are not shown here; they go to the next screen as
		// ali_msg and wx_msg.
		bundle.putString("ali_msg", aliResponse.getMessage());
		bundle.putString("wx_msg", wxResponse.getMessage());
		intent.putExtras(bundle);
		((Activity) thread.paymentUtil.mContext).startActivityForResult(intent, PaymentUtil.START_CODE);
	}
}
