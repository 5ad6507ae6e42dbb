/*
 * Handles the quick-payment order result on the HomeF's handler, after closing the progress
 * dialog. A "0000" code stores the order id, clears the other card fields in BankConstants,
 * records the bank names on verifi and swaps in a PaymentF.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.BankConstants;
import com.valnoza.sdk.util.T;

final class QuickPayCallback implements Runnable {

	private final QuickPayThread thread;

	QuickPayCallback(QuickPayThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.home.pd.cancel();

		if (thread.home.bankResult != null) {
			if ("0000".equals(thread.home.bankResult.getCode())) {
				BankConstants.Orderid = thread.home.bankResult.getOrderid();
				BankConstants.CardNumber = "";
				BankConstants.PersonID = "";
				BankConstants.AccountName = "";
				BankConstants.PhoneNumber = "";
				BankConstants.VALIDTHRU = "";
				BankConstants.CVV2 = "";
				thread.home.verifi.setBankNames(thread.home.bankResult
						.getBankNames());
				// A payType of "1" opens the form in credit mode; any other value opens it in bank
				// mode, and both use the same order id.
				if ("1".equals(thread.payType)) {
					((PayActivity) thread.home.getActivity()).changeFrament(PayActivity.Flag_credit,
							new PaymentF(thread.home.verifi,
									BankConstants.Orderid, PayActivity.Flag_credit));
				} else {
					((PayActivity) thread.home.getActivity()).changeFrament(PayActivity.Flag_bank,
							new PaymentF(thread.home.verifi,
									BankConstants.Orderid, PayActivity.Flag_bank));
				}
			} else {
				T.show(thread.home.getActivity(),
						thread.home.bankResult.getMessage(), Toast.LENGTH_LONG);
			}
		} else {
			T.show(thread.home.getActivity(), "网络不给力", Toast.LENGTH_LONG);
		}
	}
}
