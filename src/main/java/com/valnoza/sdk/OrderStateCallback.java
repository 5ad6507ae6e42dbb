/*
 * Interprets the order state fetched by OrderStateThread after closing the progress dialog. State
 * "4" reports success and finishes, "0" only notes that the order is unpaid, and any other state
 * reports failure and finishes.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.T;

final class OrderStateCallback implements Runnable {
	
	final OrderStateThread thread;

	OrderStateCallback(OrderStateThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		
		thread.activity.pd.cancel();
		if (thread.activity.result != null) {
			if (thread.activity.result.getState().equals("4")) {
				ValnoZaInterface.response.responseData(2, "支付成功");
				T.showShort(thread.activity, "支付成功啦！");
				thread.activity.finish();
			} else if (thread.activity.result.getState().equals("0")) {
				T.showShort(thread.activity, "未支付，亲！");
			} else {
				ValnoZaInterface.response.responseData(3, "支付失败");
				T.showShort(thread.activity, "支付失败啦！");
				thread.activity.finish();
			}
		} else {// 查询支付返回结果失败
			// A null result reports status 3 but leaves the activity open.
			ValnoZaInterface.response.responseData(3, "网络不给力");
			T.showShort(thread.activity, "网络不给力,请加油！");
		}
	}
}
