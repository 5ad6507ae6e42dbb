/*
 * Handles the debit-card counterpart of the credit code result. After the progress dialog closes,
 * a "0000" code saves the order id and the four card and holder values in BankConstants and starts
 * the SMS countdown.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.BankConstants;
import com.valnoza.sdk.util.T;

final class DebitCodeCallback implements Runnable {

	private final DebitCodeThread thread;

	DebitCodeCallback(DebitCodeThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.fragment.pd.cancel();
		if (thread.fragment.bankResult != null) {
			if ("0000".equals(thread.fragment.bankResult.getCode())) {
				BankConstants.Orderid = thread.fragment.bankResult
						.getOrderid();
				// VALIDTHRU and CVV2 are not touched here and keep whatever they held.
				BankConstants.CardNumber = thread.cardNo;
				BankConstants.PersonID = thread.idNo;
				BankConstants.AccountName = thread.accountName;
				BankConstants.PhoneNumber = thread.phone;
				thread.fragment.smsCountdown();
			} else {
				T.show(thread.fragment.getActivity(),
						thread.fragment.bankResult.getMessage(),
						Toast.LENGTH_LONG);
			}
		} else {
			T.show(thread.fragment.getActivity(), "网络不给力",
					Toast.LENGTH_LONG);
		}
	}
}
