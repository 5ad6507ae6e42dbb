/*
 * Background thread for a debit card request. It keeps the entered form values, calls the
 * fragment's connection off the UI thread, stores the answer in bankResult, and posts a
 * DebitResultRunnable to the handler so the answer is handled there.
 */
package com.valnoza.sdk;

final class DebitRequestThread extends Thread {

	final PaymentF paymentFragment;
	final String accountName;
	final String bankNo;
	final String bankName;
	final String personId;
	final String cardNumber;
	final String phoneNumber;

	DebitRequestThread(PaymentF paymentf, String cardNum, String personid,
			String accountname, String phonenumber, String bankNo,
			String bankName) {
		paymentFragment = paymentf;
		cardNumber = cardNum;
		personId = personid;
		accountName = accountname;
		phoneNumber = phonenumber;
		this.bankNo = bankNo;
		this.bankName = bankName;
	}

	public final void run() {
		super.run();
		paymentFragment.bankResult = paymentFragment.conn.debitPhonecode(paymentFragment.verifi, paymentFragment.orderid, cardNumber, personId, accountName, phoneNumber, bankNo,
				bankName);
		paymentFragment.mHandler.post(new DebitResultRunnable(this));	
	}

}
