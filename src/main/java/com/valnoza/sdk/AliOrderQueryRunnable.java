/*
 * Shows the outcome of the Alipay order query once AliOrderQueryThread has stored the server reply
 * in AliF2.result; owner.owner.owner reaches that AliF2 fragment.
 */
package com.valnoza.sdk;

import android.util.Log;

final class AliOrderQueryRunnable implements Runnable {
	final AliOrderQueryThread owner;

	AliOrderQueryRunnable(AliOrderQueryThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The progress dialog is cancelled before branching, so it closes on every outcome.
		owner.owner.owner.pd.cancel();
		if (owner.owner.owner.result != null) {
			// Only state "4" counts as paid: the activity then finishes and org_order is dropped,
			// while failures keep the screen open with a retry tip.
			if (owner.owner.owner.result.getState().equals("4")) {
				ValnoZaInterface.response.responseData(2, "支付成功");

				owner.owner.owner.getActivity().finish();
				owner.owner.owner.app.clearObject("org_order");
			}
			else {
				ValnoZaInterface.response.responseData(3, "支付失败");
				Log.i("AliF2", owner.owner.owner.result.getState() + "支付失败，3");
				owner.owner.owner.tv_tip.setText("支付失败，请您重新尝试或选取其他支付方式！");
			}
		}
		else {
			ValnoZaInterface.response.responseData(3, "网络不给力,请查询支付状态");
			Log.i("AliF2", "result is null "+ "，网络不给力，支付状态未知"+" 3");
			owner.owner.owner.tv_tip.setText("网络不给力，您受累了，请重试！");
		}	
	}
}
