/*
 * Acts on the order-verification reply that OrderVerifyThread left in WaitingActivity.result. Code
 * "0000" moves on to payment, either through PayActivity or directly; any other code, and a null
 * reply, go to paramError.
 */
package com.valnoza.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OrderVerifyResultRunnable implements Runnable {
	final OrderVerifyThread owner;

	OrderVerifyResultRunnable(OrderVerifyThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.owner.result != null) {
			// "0000".equals also copes with a null code, which then falls through to paramError
			// with the server message.
			if ("0000".equals(owner.owner.result.getCode())) {
				Intent it = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("verifi", owner.owner.result);
				it.putExtras(bundle);
				it.setClass(owner.owner, PayActivity.class);
				if (owner.owner.hasSelection) {// 有选择界面
					owner.owner.startActivity(it);
					owner.owner.finish();

				}
				else {// 无选择界面
					owner.owner.startNoSelectionPayment();
					owner.owner.cir_ll.setVisibility(View.GONE);

				}
			}
			else {
				owner.owner.paramError(owner.owner.result.getMessage());
			}
		}
		else {
			owner.owner.paramError("网络不给力");
		}
	}
}
