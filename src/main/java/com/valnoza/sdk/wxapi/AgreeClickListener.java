/*
 * Shows the activity's shared agreement dialog when the title bar's right button is tapped. The
 * activity's actionFlag picks which fragment class's paychannel is passed to setData, together
 * with the activity's verifi and the fixed "2". The dialog is then shown without a title under the
 * tag "help".
 */
package com.valnoza.sdk.wxapi;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.valnoza.sdk.AliF;
import com.valnoza.sdk.JhpF;
import com.valnoza.sdk.PaymentF;
import com.valnoza.sdk.PlayCardF;
import com.valnoza.sdk.RechargeF;
import com.valnoza.sdk.WxF;

/**
 * @ClassName: AgreeClickListener
 * @Description:右上角的协议显示的点击事件，不同的支付方式的页面显示的都不同
 */
final class AgreeClickListener implements View.OnClickListener {

    final PayNoSelectionActivity activity;

    /**
     * Holds the activity so the activity's package-visible fields agree, verifi and actionFlag can
     * be read when the button is tapped.
     */
    AgreeClickListener(PayNoSelectionActivity activity) {
        this.activity = activity;
    }

    

    @Override
	public final void onClick(View arg0) {
		// 已显示时再点一次不再添加同一个对话框
		if (activity.agree.isAdded()) {
			return;
		}
    	// Home, success, bankpay and creditpay have no case here, so setData is skipped for them.
    	// The dialog then shows with whatever data it last held.
    	switch (activity.actionFlag) {
		// Bank and credit both use PaymentF's channel.
		case PayNoSelectionActivity.Flag_bank:
		case PayNoSelectionActivity.Flag_credit:
			activity.agree.setData(activity.verifi, PaymentF.paychannel,"2");
			break;
		case PayNoSelectionActivity.Flag_play:
			activity.agree.setData(activity.verifi, PlayCardF.paychannel,"2");
			break;
		case PayNoSelectionActivity.Flag_phone:
			activity.agree.setData(activity.verifi, RechargeF.paychannel, "2");
			break;
		case PayNoSelectionActivity.Flag_wx:
			activity.agree.setData(activity.verifi, WxF.paychannel,"2");
			break;	
		case PayNoSelectionActivity.Flag_ali:
			activity.agree.setData(activity.verifi, AliF.paychannel,"2");
			break;	
		case PayNoSelectionActivity.Flag_jhp:
			activity.agree.setData(activity.verifi, JhpF.paychannel,"2");
			break;	
		}
		activity.agree.setStyle(DialogFragment.STYLE_NO_TITLE,0);
		FragmentManager fm=activity.getSupportFragmentManager();
		activity.agree.show(fm, "help");
	}
}
