/*
 * Opens RechargeF's agreement web dialog when tapped, passing it the order data in verifi, the
 * static payment channel and protocol "1".
 */
package com.valnoza.sdk;

import android.view.View;

/**
 * 点击协议时弹出协议网页对话框
 * 
 */
final class AgreementClickListener implements View.OnClickListener {
	final RechargeF owner;

	AgreementClickListener(RechargeF owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// 已显示时再点一次不再添加同一个对话框
		if (owner.agree.isAdded()) {
			return;
		}
		owner.agree.setData(owner.verifi, RechargeF.paychannel, "1");
		// The style is set before show because a DialogFragment applies it when it builds its
		// dialog.
		owner.agree.setStyle(WebDialogF.STYLE_NO_TITLE, 0);
		owner.agree.show(owner.manager, "web");// 显示dialog
	}
}
