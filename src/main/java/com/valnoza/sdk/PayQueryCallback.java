/*
 * Runs after the payment-status query, reads the fetched result from the activity and records the
 * outcome in its errorMsg and errorCode.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.T;

final class PayQueryCallback implements Runnable {
	final PayQueryThread thread;
	
	PayQueryCallback(PayQueryThread thread) {
		this.thread = thread;
	}
	public final void run() {
		// Closes the progress dialog that PayResultHandler opened before starting the query.
		thread.handler.activity.pd.cancel();
		if (thread.handler.activity.result != null) {
			String state = thread.handler.activity.result.getState();
			// Only state "4" counts as paid, giving errorCode 0 and moving to the next step; any
			// other state gives -1 and a retry toast.
			if (state.equals("4")) {
				thread.handler.activity.errorMsg = "支付成功";
				thread.handler.activity.errorCode = 0;
				thread.handler.activity.changeStepSelect();
			} else {
				thread.handler.activity.errorMsg = "支付失败";
				thread.handler.activity.errorCode = -1;
				T.showShort(thread.handler.activity.getApplicationContext(),
						"支付失败，请您重新尝试或选取其他支付方式！");
			}
		} else {
			// A null result from the query call is recorded as errorCode -2 with a network toast.
			thread.handler.activity.errorMsg = "网络不给力,请查询支付状态";
			thread.handler.activity.errorCode = -2;
			T.showShort(thread.handler.activity.getApplicationContext(),
					"网络不给力，您受累了，请重试！");
		}
	}
};
