/*
 * Keeps the payment form in step with the bank spinner: choosing a bank fills the card form from
 * that bank's first saved card, or empties the form when the bank has none.
 */
package com.valnoza.sdk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.valnoza.sdk.model.ExistingBank;

import java.util.List;

final class BankSpinnerListener implements OnItemSelectedListener {

	final PaymentF paymentFragment;

	BankSpinnerListener(PaymentF paymentf) {
		paymentFragment = paymentf;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The spinner position indexes the bank name list directly, so both must share one order.
		List<ExistingBank> bank = paymentFragment.verifi.getBankNames()
				.get(position).getCardinfo();
		if (bank == null || bank.isEmpty())

		{
			paymentFragment.card_et.setText("");
			paymentFragment.idcard_et.setText("");
			paymentFragment.name_et.setText("");
			paymentFragment.phone_et.setText("");
		} else {
			paymentFragment.callBackInfos(bank.get(0));
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}
}
