/*
 * On click, toasts that Alipay is starting and calls AliF2.pay with the view captured at
 * construction, not the clicked view v.
 */
package com.valnoza.sdk;

import android.view.View;

import com.valnoza.sdk.util.T;

final class AliPayClickListener implements View.OnClickListener {
	final AliF2 owner;
	final View view;

	AliPayClickListener(AliF2 owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		T.showShort(owner.getActivity(), "开始调用支付宝支付...");
		owner.pay(view);
	}
}
