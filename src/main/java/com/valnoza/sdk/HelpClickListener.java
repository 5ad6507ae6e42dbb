package com.valnoza.sdk;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {

	private final PayActivity activity;

	HelpClickListener(PayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Picks the pay channel of the screen shown now; flags 1 and 2 share PaymentF, and an
	 * unmatched flag leaves earlier agree data.
	 */
	@Override
	public final void onClick(View v) {
		// 已显示时再点一次不再添加同一个对话框
		if (activity.agree.isAdded()) {
			return;
		}
		switch (PayActivity.actionFlag) {
			case 1:
			case 2:
				activity.agree.setData(activity.verifi, PaymentF.paychannel, "2");
				break;
			case 3:
				activity.agree.setData(activity.verifi, PlayCardF.paychannel, "2");
				break;
			case 4:
				activity.agree.setData(activity.verifi, RechargeF.paychannel, "2");
				break;
			case 5:
				activity.agree.setData(activity.verifi, WxF.paychannel, "2");
				break;
			case 6:
				activity.agree.setData(activity.verifi, AliF.paychannel, "2");
				break;
			case 7:
				activity.agree.setData(activity.verifi, JhpF.paychannel, "2");
				break;
		}
		// The dialog is set up and shown whatever actionFlag holds.
		activity.agree.setStyle(1, 0);
		activity.agree.show(activity.getSupportFragmentManager(), "help"); // 显示
	}
}
