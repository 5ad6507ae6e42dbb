/*
 * Sends the SMS code with the card, holder and bank details held by PayBankF in one bankPayment
 * call off the UI thread. It stores payResult before posting BankPayCallback, which reads that
 * field.
 */
package com.valnoza.sdk;

final class BankPayThread extends Thread {
	final String smsCode;
	final PayBankF fragment;

	BankPayThread(PayBankF f, String smsCode) {
		this.fragment = f;
		this.smsCode = smsCode;
	}

	@Override
	public final void run() {
		super.run();
		fragment.payResult = fragment.conn.bankPayment(fragment.verifi,
				fragment.orderid, smsCode,
				fragment.bankCode, fragment.bankName, fragment.phone,
				fragment.card, fragment.name, fragment.idCard, String.valueOf(fragment.cardType));
		fragment.mHandler.post(new BankPayCallback(this));
	}
}
