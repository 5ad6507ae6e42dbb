/*
 * Background thread that sends the card fields it was given, together with the fragment's verifi
 * and orderid, through the fragment's conn.creditPhonecode. It stores the reply in creditResult,
 * then posts a CreditResultRunnable to the fragment's mHandler. Because the post comes after the
 * assignment, the runnable runs after creditResult is set.
 */
package com.valnoza.sdk;

final class CreditRequestThread extends Thread {

	final PaymentF paymentFragment;
	final String cardNumber;
	final String personId;
	final String accountName;
	final String phoneNumber;
	final String validThru;
	final String cvv2;
	final String bankNo;
	final String bankName;

	CreditRequestThread(PaymentF paymentf, String cardNum, String personid, String accountname,
			String phonenumber, String validthru, String cvv21, String bankNo, String bankname) {
		paymentFragment = paymentf;
		cardNumber = cardNum;
		personId = personid;
		accountName = accountname;
		phoneNumber = phonenumber;
		validThru = validthru;
		cvv2 = cvv21;
		this.bankNo = bankNo;
		bankName = bankname;
	}

	public final void run() {
		super.run();
		// Runs on this thread, so the request does not block the caller that started the thread.
		paymentFragment.creditResult = paymentFragment.conn.creditPhonecode(paymentFragment.verifi, paymentFragment.orderid,
				cardNumber, personId, accountName, phoneNumber, validThru, cvv2, bankNo, bankName);
		paymentFragment.mHandler.post(new CreditResultRunnable(this));
	}

}
