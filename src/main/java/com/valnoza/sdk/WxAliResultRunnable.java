/*
 * Reports the order state that WxAliResultThread stored in WaitingActivity.result after closing
 * the progress dialog. State "4" is success, "0" is unpaid, any other state is failure and a null
 * reply a network error; every branch calls responseData, shows a short toast and finishes the
 * activity.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.T;

final class WxAliResultRunnable implements Runnable {
	final WxAliResultThread owner;

	WxAliResultRunnable(WxAliResultThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		

			owner.owner.pd.cancel();
			if (owner.owner.result != null) {
				if (owner.owner.result.getState().equals("4")) {
					ValnoZaInterface.response.responseData(2, "支付成功");
					T.showShort(owner.owner, "支付成功啦！");
					owner.owner.finish();
				}
				else if (owner.owner.result.getState().equals("0")) {
					ValnoZaInterface.response.responseData(3, "用户未支付");
					T.showShort(owner.owner, "未支付，亲！");
					owner.owner.finish();
				}
				else {
					ValnoZaInterface.response.responseData(3, "支付失败");
					T.showShort(owner.owner, "支付失败啦！");
					owner.owner.finish();
				}
			}
			else {

				ValnoZaInterface.response.responseData(3, "网络不给力");
				T.showShort(owner.owner, "网络不给力,请加油！");
				owner.owner.finish();
			}



	}
}
