/*
 * Handles a finished debit request on the fragment's handler. It dismisses the progress dialog,
 * then on a "0000" code saves the order id and entered details into BankConstants and moves to a
 * PayBankF step. Any other code shows the server message, and a missing result shows a fixed
 * network toast.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.BankConstants;
import com.valnoza.sdk.util.T;
import com.valnoza.sdk.wxapi.PayNoSelectionActivity;

final class DebitResultRunnable implements Runnable {

	final DebitRequestThread debitThread;

	DebitResultRunnable(DebitRequestThread debitrequestthread) {
		debitThread = debitrequestthread;
	}

	public final void run() {
		debitThread.paymentFragment.pd.cancel();
		if (debitThread.paymentFragment.bankResult != null) {
			if ("0000".equals(debitThread.paymentFragment.bankResult.getCode())) {
				BankConstants.Orderid = debitThread.paymentFragment.bankResult.getOrderid();
				// Unlike the credit path, no expiry date or security code is stored, because the
				// debit thread never receives them.
				BankConstants.CardNumber = debitThread.cardNumber;
				BankConstants.PersonID = debitThread.personId;
				BankConstants.AccountName = debitThread.accountName;
				BankConstants.PhoneNumber = debitThread.phoneNumber;

				if (debitThread.paymentFragment.getActivity() instanceof PayActivity) {
					PayActivity pia = (PayActivity) debitThread.paymentFragment.getActivity();
					// PayBankF gets the literal "1" in the expiry and security-code positions and
					// a final argument of 2, where the credit path passes real values and 1.
					pia.changeFrament(PayActivity.Flag_bankpay, new PayBankF(debitThread.paymentFragment.verifi, debitThread.paymentFragment.orderid, debitThread.cardNumber, debitThread.personId, debitThread.accountName,
							debitThread.phoneNumber, "1", "1", debitThread.paymentFragment.bankResult.getBankname(), debitThread.bankNo, 2));

				} else {
					PayNoSelectionActivity pnsa = (PayNoSelectionActivity) debitThread.paymentFragment.getActivity();
					pnsa.changeFrament(PayNoSelectionActivity.Flag_bankpay, new PayBankF(debitThread.paymentFragment.verifi, debitThread.paymentFragment.orderid, debitThread.cardNumber, debitThread.personId, debitThread.accountName,
							debitThread.phoneNumber, "1", "1", debitThread.paymentFragment.bankResult.getBankname(), debitThread.bankNo, 2));
				}
			} else {
				T.show(debitThread.paymentFragment.getActivity(), debitThread.paymentFragment.bankResult.getMessage(), Toast.LENGTH_LONG);
			}
		} else {
			T.show(debitThread.paymentFragment.getActivity(), "网络不给力", Toast.LENGTH_LONG);
		}
	}

}
