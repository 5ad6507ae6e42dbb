/*
 * Handles the result of the credit-card SMS code request on the PayBankF's handler after
 * dismissing the progress dialog. On code "0000" it stores the new order id and all six card and
 * holder values the thread carried in the static BankConstants, then starts the countdown.
 * Otherwise it toasts the server message or a network notice.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.BankConstants;
import com.valnoza.sdk.util.T;

final class CreditCodeCallback implements Runnable {
	private final CreditCodeThread thread;

	CreditCodeCallback(CreditCodeThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.fragment.pd.cancel();
		if (thread.fragment.creditResult != null) {
			if ("0000".equals(thread.fragment.creditResult
					.getCode())) {
				BankConstants.Orderid = thread.fragment.creditResult
						.getOrderid();
				BankConstants.CardNumber = thread.cardNo;
				BankConstants.PersonID = thread.idNo;
				BankConstants.AccountName = thread.accountName;
				BankConstants.PhoneNumber = thread.phone;
				BankConstants.VALIDTHRU = thread.validThru;
				BankConstants.CVV2 = thread.cvv2;

				thread.fragment.smsCountdown();

			} else {
				T.show(thread.fragment.getActivity(),
						thread.fragment.creditResult.getMessage(),
						Toast.LENGTH_LONG);
			}
		} else {
			T.show(thread.fragment.getActivity(), "网络不给力",
					Toast.LENGTH_LONG);
		}
	}
}
