/*
 * Handles the Alipay order result on the HomeF's handler after AliOrderThread has stored
 * aliResult, first dismissing the progress dialog. A "0000" code copies the order info, order id
 * and merchant id into verifi and then calls pay.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.T;

final class AliOrderCallback implements Runnable {

	private final AliOrderThread thread;

	AliOrderCallback(AliOrderThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.home.pd.cancel();
		if (thread.home.aliResult != null) {
			if ("0000".equals(thread.home.aliResult.getCode())) {
				thread.home.verifi
						.setAlipayorderinfo(thread.home.aliResult
								.getAlipayorderinfo());
				thread.home.verifi.setOrderid(thread.home.aliResult
						.getOrderid());
				thread.home.verifi.setMchId(thread.home.aliResult
						.getMchId());
				T.showShort(thread.home.getActivity(), "开始调用支付宝支付...");
				thread.home.pay(thread.home.getView());
			} else {
				T.show(thread.home.getActivity(),
						thread.home.aliResult.getMessage(),
						Toast.LENGTH_LONG);
				// Any other code reports status 3 with the server message and closes the activity.
				ValnoZaInterface.response.responseData(3,
						thread.home.aliResult.getMessage());
				thread.home.getActivity().finish();
			}
		} else {
			// A null result only shows a toast, and the activity stays open.
			T.show(thread.home.getActivity(), "网络不给力",
					Toast.LENGTH_LONG);
		}
	}
}
