package com.valnoza.sdk;

import android.view.View;

/**
 * 点击协议时弹出协议网页对话框
 * 
 */
final class AgreementClickListener implements View.OnClickListener {
	final RechargeF owner;

	AgreementClickListener(RechargeF a) {
		owner = a;
	}

	@Override
	public final void onClick(View v) {
		owner.agree.setData(owner.verifi, RechargeF.paychannel, "1");
		owner.agree.setStyle(WebDialogF.STYLE_NO_TITLE, 0);
		owner.agree.show(owner.manager, "web");// 显示dialog
	}
}
