/*
 * Handles RechargeThread's reply once the progress dialog is closed. On a "0000" reply with at
 * least one card amount, it opens PayNoSelectionActivity in phone-card mode so the user can pick
 * an amount. Every other outcome only shows a toast: nothing is reported to the host and the
 * activity stays open.
 */
package com.valnoza.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.wxapi.PayNoSelectionActivity;

final class PhoneCardPayResultRunnable implements Runnable {

	final RechargeThread holder;

	final Netable response;

	PhoneCardPayResultRunnable(RechargeThread holder, Netable response) {
		
		this.holder = holder;
		
		this.response = response;
	}

	@Override
	public final void run() {
		
		// 取消进度窗口
		holder.paymentUtil.pd.cancel();
		if (response != null) {
			if ("0000".equals(response.getCode())) {
				// 正确返回面额
				if (response.getPhonecardmoney().length > 0) {
					// 创建面额选择控件，以进行进一步的选择
					Intent intent = new Intent(holder.paymentUtil.mContext,
							PayNoSelectionActivity.class);
					Bundle bundle = new Bundle();
					// The bundle carries the mode flag, the amount array and the serializable
					// verifi. The picked result returns to mContext's onActivityResult under
					// PaymentUtil.START_CODE.
					bundle.putInt("action_flag", PayNoSelectionActivity.Flag_phone);
					bundle.putStringArray("phone_card_money",
							response.getPhonecardmoney());
					bundle.putSerializable("verifi",
							holder.paymentUtil.verifi);
					intent.putExtras(bundle);
					((Activity) holder.paymentUtil.mContext)
							.startActivityForResult(intent, PaymentUtil.START_CODE);
				} else {
					// Reached when the reply succeeds but lists zero amounts.
					T.show(holder.paymentUtil.mContext,
							"金额太大,不适合此类支付方式", Toast.LENGTH_LONG);
				}
			} else
				T.show(holder.paymentUtil.mContext,
						response.getMessage(), Toast.LENGTH_LONG);
		} else {
			T.show(holder.paymentUtil.mContext, "网络不给力", Toast.LENGTH_LONG);
		}
	}
}
