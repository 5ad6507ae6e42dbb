/*
 * Handles the reply to AliPayOrderThread's order request once the progress dialog is closed. On a
 * "0000" code it stores the returned order data on the shared verifi object and starts payment
 * through paymentUtil.pay(). Any other code, or a null reply, shows a toast, reports code 3 to
 * ValnoZaInterface.response and finishes the host activity.
 */
package com.valnoza.sdk.util;

import android.app.Activity;
import android.widget.Toast;

import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.entities.Netable;

final class AliPayOrderResultRunnable implements Runnable {

	final AliPayOrderThread thread;

	final Netable response;

	AliPayOrderResultRunnable(AliPayOrderThread thread, Netable response) {
		this.thread = thread;
		this.response = response;
	}

	@Override
	public final void run() {
		
		thread.paymentUtil.pd.cancel();

		if (response != null) {

			if ("0000".equals(response.getCode())) {

				// 0. 存储订单信息
				thread.paymentUtil.verifi.setAlipayorderinfo(response
						.getAlipayorderinfo());
				// Order info, order id and merchant id are all set before pay() runs.
				thread.paymentUtil.verifi.setOrderid(response.getOrderid());
				thread.paymentUtil.verifi.setMchId(response.getMchId());

				// 1.开始操作支付宝进行支付
				T.showShort(thread.paymentUtil.mContext, "开始调用支付宝支付...");
				thread.paymentUtil.pay();

			} else {
				// mContext is cast to Activity here, so this path needs the payment context to be
				// an activity.
				T.show(thread.paymentUtil.mContext,
						response.getMessage(), Toast.LENGTH_LONG);
				// 返回报错信息：3
				ValnoZaInterface.response.responseData(3,
						response.getMessage());
				((Activity) thread.paymentUtil.mContext).finish();
			}

		} else {
			T.show(thread.paymentUtil.mContext, "网络不给力", Toast.LENGTH_LONG);
			// 支付失败，调用原有应用及回调
			// 返回报错信息：3
			ValnoZaInterface.response.responseData(3,
					"网络不给力");
			((Activity) thread.paymentUtil.mContext).finish();
		}
	}
}
