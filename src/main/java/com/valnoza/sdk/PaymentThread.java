/*
 * DES-encrypts the card number and password under the order's deskey, Base64-encodes them, fills
 * cardTable with them plus card type, class and amount, submits through conn.payment and posts
 * PaymentResultRunnable. If either encryption throws, abortPayment runs instead and no request is
 * sent.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.Constants;
import com.valnoza.sdk.util.L;
import com.valnoza.sdk.util.T;
import com.valnoza.sdk.util.encode.DESCoder;

/**
 * 提交充值卡支付请求的线程
 *
 */
final class PaymentThread extends Thread {
	final RechargePayClickListener owner;

	PaymentThread(RechargePayClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		// Logs only whether a DES key is present, never the key itself.
		L.D("getDeskey:" + (owner.rechargeFragment.verifi.getDeskey() != null ? "***" : "null"));
		String idcard = owner.rechargeFragment.idcard_et.getText().toString();
		try {

			// A null deskey throws inside this try as well, so it also ends in abortPayment.
			idcard = DESCoder.encryptBASE64(DESCoder.desEncrypt(idcard.getBytes(), owner.rechargeFragment.verifi
					.getDeskey().getBytes()));
		}
		catch (Exception e) {
			
			e.printStackTrace();
			abortPayment();
			return;
		}
		String payPassword = owner.rechargeFragment.psw__et.getText().toString();
		try {
			payPassword = DESCoder.encryptBASE64(DESCoder.desEncrypt(payPassword.getBytes(), owner.rechargeFragment.verifi
					.getDeskey().getBytes()));
		}
		catch (Exception e) {
			e.printStackTrace();
			abortPayment();
			return;
		}
		owner.rechargeFragment.cardTable.put("card", Constants.CARD_PHONE);
		owner.rechargeFragment.cardTable.put("cardclass", "0001");
		owner.rechargeFragment.cardTable.put("cardid", idcard);
		owner.rechargeFragment.cardTable.put("cardpassword", payPassword);
		// cardmoney is the amount text shown in bills_tv, sent as it stands.
		owner.rechargeFragment.cardTable.put("cardmoney", owner.rechargeFragment.bills_tv.getText().toString());

		super.run();

		owner.rechargeFragment.payResult = owner.rechargeFragment.conn.payment(owner.rechargeFragment.verifi,
				owner.rechargeFragment.cardTable);
		// 回到主线程处理支付结果
		owner.rechargeFragment.mHandler.post(new PaymentResultRunnable(this));

	}

	/**
	 * Posts to mHandler because the dialog and toast must be handled on the handler's thread, not
	 * this worker.
	 */
	private void abortPayment() {
		owner.rechargeFragment.mHandler.post(new Runnable() {
			public void run() {
				owner.rechargeFragment.pd.cancel();
				T.showLong(owner.rechargeFragment.getActivity(), "支付失败");
			}
		});
	}
}
