package com.valnoza.sdk;

final class DebitRequestThread extends Thread {

	final PaymentF paymentFragment;
	final String accountName;
	final String validThru;
	final String cvv2;
	final String personId;
	final String cardNumber;
	final String phoneNumber;

	DebitRequestThread(PaymentF paymentf, String cardNum, String personid,
			String accountname, String phonenumber, String validthru,
			String cvv21) {
		paymentFragment = paymentf;
		cardNumber = cardNum;
		personId = personid;
		accountName = accountname;
		phoneNumber = phonenumber;
		validThru = validthru;
		cvv2 = cvv21;
	}

	public final void run() {
		super.run();
		paymentFragment.bankResult = paymentFragment.conn.debitPhonecode(paymentFragment.verifi, paymentFragment.orderid, cardNumber, personId, accountName, phoneNumber, validThru,
				cvv2);
		paymentFragment.mHandler.post(new DebitResultRunnable(this));	
	}

}
