/*
 * Validates the payment form on submit and starts the matching request. Fields are checked in a
 * fixed order, and the first failure shows its own toast and stops. When all checks pass, the bank
 * chosen in the spinner supplies its number and name, and the fragment's credit or debit request
 * method runs.
 */
package com.valnoza.sdk;

import android.view.View;
import android.view.View.OnClickListener;

import com.valnoza.sdk.model.BankName;
import com.valnoza.sdk.util.DataFormat;
import com.valnoza.sdk.util.T;

final class PaymentSubmitListener implements OnClickListener {

	final PaymentF paymentFragment;

	PaymentSubmitListener(PaymentF paymentf) {
		paymentFragment = paymentf;
	}

	public void onClick(View v) {
		// The form counts as a debit request only when actionFlag equals PayActivity.Flag_bank.
		// Any other value takes the credit path.
		boolean isDebitRequest = paymentFragment.actionFlag == PayActivity.Flag_bank ? true : false;

		final String cardNum = paymentFragment.card_et.getText().toString();
		final String personId = paymentFragment.idcard_et.getText().toString();
		final String accountName = paymentFragment.name_et.getText().toString();
		final String phoneNumber = paymentFragment.phone_et.getText().toString();
		final String validThru = paymentFragment.useful_et.getText().toString();
		final String cvv2 = paymentFragment.cvn2_et.getText().toString();

		// validity date and security code are only checked for credit cards
		if (!DataFormat.checkCard(cardNum)) {
			T.showLong(paymentFragment.getActivity(), "请输入12-19位卡号");
		} else if (!DataFormat.checkIdCard(personId)) {
			T.showLong(paymentFragment.getActivity(), "身份证输入有误");
		} else if (!DataFormat.checkName(accountName)) {
			T.showLong(paymentFragment.getActivity(), "请输入2-5位开户名");
		} else if (!DataFormat.checkPhone(phoneNumber)) {
			T.showLong(paymentFragment.getActivity(), "手机号有误");
		} else if (!isDebitRequest && !DataFormat.checkVALIDTHRU(validThru)) {
			T.showLong(paymentFragment.getActivity(), "有效期如09/14就输入0914");
		} else if (!isDebitRequest && !DataFormat.checkCvv2(cvv2)) {
			T.showLong(paymentFragment.getActivity(), "卡安全码请输入卡背面的3位数字");
		} else {
			// The selected spinner position indexes getBankNames() directly, so the spinner items
			// must follow that list's order.
			int selectedPosition = paymentFragment.sp_merchant_province_region.getSelectedItemPosition();
			BankName bank = paymentFragment.verifi.getBankNames().get(selectedPosition);
			String bankNo = bank.getBankno();
			String bankName = bank.getBankname();

			if (!isDebitRequest) {
				paymentFragment.doCreditRequest(cardNum, personId, accountName, phoneNumber, validThru, cvv2, bankNo, bankName);
			} else {
				paymentFragment.doBankRequest(cardNum, personId, accountName, phoneNumber, bankNo, bankName);
			}
		}
	}

}
