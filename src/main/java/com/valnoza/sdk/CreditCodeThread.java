/*
 * Requests a credit-card SMS code off the UI thread, sending the holder's details, expiry and CVV2
 * along with the PayBankF's order and bank fields. It stores creditResult and then posts
 * CreditCodeCallback.
 */
package com.valnoza.sdk;

final class CreditCodeThread extends Thread {

	/**
	 * These values are kept on the thread so the callback can copy them into BankConstants on
	 * success.
	 */
	final String cardNo;
	final String idNo;
	final String accountName;
	final String phone;
	final PayBankF fragment;
	final String cvv2;
	final String validThru;

	CreditCodeThread(PayBankF f, String cardNo, String idNo,
			String accountName, String phone, String validThru, String cvv2) {
		this.fragment = f;
		this.cardNo = cardNo;
		this.idNo = idNo;
		this.accountName = accountName;
		this.phone = phone;
		this.validThru = validThru;
		this.cvv2 = cvv2;
	}

	@Override
	public final void run() {
		super.run();
		fragment.creditResult = fragment.conn.creditPhonecode(
				fragment.verifi, fragment.orderid,
				cardNo, idNo, accountName, phone, validThru, cvv2,
				fragment.bankCode, fragment.bankName);
		fragment.mHandler.post(new CreditCodeCallback(this));
	}
}
