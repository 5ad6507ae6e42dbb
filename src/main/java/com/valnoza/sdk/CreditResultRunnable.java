/*
 * Runs on the fragment's handler once a credit request thread finishes. It dismisses the progress
 * dialog, then branches on the stored result. A "0000" code copies the order id and the entered
 * card details into BankConstants' static fields and swaps in a PayBankF for the next step. Any
 * other code shows the server's message, and a null result shows a fixed network toast.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.BankConstants;
import com.valnoza.sdk.util.T;
import com.valnoza.sdk.wxapi.PayNoSelectionActivity;

final class CreditResultRunnable implements java.lang.Runnable {

	final CreditRequestThread creditThread;

	CreditResultRunnable(CreditRequestThread creditrequestthread) {
		creditThread = creditrequestthread;
	}

	public final void run() {
		// Dismissing the dialog first means every branch below leaves the screen usable.
		creditThread.paymentFragment.pd.cancel();
		if (creditThread.paymentFragment.creditResult != null) {
			if ("0000".equals(creditThread.paymentFragment.creditResult.getCode())) {
				// These static fields pair the order id returned by the server with the exact
				// values that were submitted, so later steps can read them.
				BankConstants.Orderid = creditThread.paymentFragment.creditResult.getOrderid();
				BankConstants.CardNumber = creditThread.cardNumber;
				BankConstants.PersonID = creditThread.personId;
				BankConstants.AccountName = creditThread.accountName;
				BankConstants.PhoneNumber = creditThread.phoneNumber;
				BankConstants.VALIDTHRU = creditThread.validThru;
				BankConstants.CVV2 = creditThread.cvv2;
				// A host that is not a PayActivity is cast to PayNoSelectionActivity in the else
				// branch. Both hosts receive the same PayBankF, built with the credit flag and a
				// final argument of 1.
				if (creditThread.paymentFragment.getActivity() instanceof PayActivity) {
					PayActivity pia = (PayActivity) creditThread.paymentFragment.getActivity();
					pia.changeFrament(PayActivity.Flag_creditpay, new PayBankF(creditThread.paymentFragment.verifi, creditThread.paymentFragment.orderid, creditThread.cardNumber, creditThread.personId, creditThread.accountName,
							creditThread.phoneNumber, creditThread.validThru, creditThread.cvv2, creditThread.paymentFragment.creditResult.getBankname(), creditThread.bankNo, 1));

				} else {
					PayNoSelectionActivity pnsa = (PayNoSelectionActivity) creditThread.paymentFragment.getActivity();
					pnsa.changeFrament(PayNoSelectionActivity.Flag_creditpay, new PayBankF(creditThread.paymentFragment.verifi, creditThread.paymentFragment.orderid, creditThread.cardNumber, creditThread.personId, creditThread.accountName,
							creditThread.phoneNumber, creditThread.validThru, creditThread.cvv2, creditThread.paymentFragment.creditResult.getBankname(), creditThread.bankNo, 1));
				}
			} else {
				T.show(creditThread.paymentFragment.getActivity(), creditThread.paymentFragment.creditResult.getMessage(), Toast.LENGTH_LONG);
			}
		} else {
			T.show(creditThread.paymentFragment.getActivity(), "网络不给力", Toast.LENGTH_LONG);
		}
	}

}
