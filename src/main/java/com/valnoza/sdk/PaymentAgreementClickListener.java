/*
 * Click handler that shows the payment fragment's agreement web dialog without a title bar. Before
 * showing it, the dialog is given the verification data, PaymentF's static pay channel and "1".
 */
package com.valnoza.sdk;

import android.view.View;

final class PaymentAgreementClickListener implements android.view.View.OnClickListener {

	final PaymentF paymentFragment;

	PaymentAgreementClickListener(PaymentF paymentf) {
		paymentFragment = paymentf;
	}

	public final void onClick(View v) {
		// 已显示时再点一次不再添加同一个对话框
		if (paymentFragment.agree.isAdded()) {
			return;
		}
		paymentFragment.agree.setData(paymentFragment.verifi, PaymentF.paychannel, "1");
		paymentFragment.agree.setStyle(WebDialogF.STYLE_NO_TITLE, 0);
		paymentFragment.agree.show(paymentFragment.manager, "web");
	}

}
