/*
 * Opens the PayActivity's agree dialog as a help page. It fills the dialog with verifi, "2" and
 * the pay channel of the fragment that matches the current actionFlag.
 */
package com.valnoza.sdk;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {

	private final PayActivity activity;

	HelpClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 已显示时再点一次不再添加同一个对话框
		if (activity.agree.isAdded()) {
			return;
		}
		// The bank and credit flags share PaymentF's channel; an unmatched flag reaches show
		// without any setData call.
		switch (PayActivity.actionFlag) {
			case PayActivity.Flag_bank:
			case PayActivity.Flag_credit:
				activity.agree.setData(activity.verifi, PaymentF.paychannel, "2");
				break;
			case PayActivity.Flag_play:
				activity.agree.setData(activity.verifi, PlayCardF.paychannel, "2");
				break;
			case PayActivity.Flag_phone:
				activity.agree.setData(activity.verifi, RechargeF.paychannel, "2");
				break;
			case PayActivity.Flag_wx:
				activity.agree.setData(activity.verifi, WxF.paychannel, "2");
				break;
			case PayActivity.Flag_ali:
				activity.agree.setData(activity.verifi, AliF.paychannel, "2");
				break;
			case PayActivity.Flag_jhp:
				activity.agree.setData(activity.verifi, JhpF.paychannel, "2");
				break;
		}
		activity.agree.setStyle(WebDialogF.STYLE_NO_TITLE, 0);
		activity.agree.show(activity.getSupportFragmentManager(), "help"); // 显示
	}
}
