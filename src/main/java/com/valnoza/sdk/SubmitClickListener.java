package com.valnoza.sdk;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {

	private final PayBankF fragment;

	SubmitClickListener(PayBankF f) {
		this.fragment = f;
	}

	/**
	 * Card type 2 (debit) sends the request without expiry and CVV2; every other type includes them.
	 */
	@Override
	public final void onClick(View v) {
		if(fragment.cardType == 2) {
			fragment.doBankRequest(fragment.card, fragment.idCard,
					fragment.name, fragment.phone);
		}else {
			fragment.doCreditRequest(fragment.card, fragment.idCard,
					fragment.name, fragment.phone, fragment.validthru, fragment.cvv2);
		}
	}
}
