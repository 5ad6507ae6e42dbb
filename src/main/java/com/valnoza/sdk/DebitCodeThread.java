/*
 * Requests a debit-card SMS code off the UI thread using the card number, id, name and phone, with
 * no expiry or CVV2. It stores bankResult on the PayBankF and then posts DebitCodeCallback.
 */
package com.valnoza.sdk;

final class DebitCodeThread extends Thread {
	final String cardNo;
	final String idNo;
	final String accountName;
	final String phone;
	final PayBankF fragment;

	DebitCodeThread(PayBankF f, String cardNo, String idNo,
			String accountName, String phone) {
		this.fragment = f;
		this.cardNo = cardNo;
		this.idNo = idNo;
		this.accountName = accountName;
		this.phone = phone;
	}

	@Override
	public final void run() {
		super.run();
		fragment.bankResult = fragment.conn.debitPhonecode(
				fragment.verifi, fragment.orderid,
				cardNo, idNo, accountName, phone,
				fragment.bankCode, fragment.bankName);
		fragment.mHandler.post(new DebitCodeCallback(this));
	}
}
