/*
 * Submits a play card payment off the UI thread. The ID and password are DES-encrypted with the
 * verification DES key and Base64-encoded, and the card class is looked up for the chosen type.
 * All values go into the fragment's cardTable before the payment call, and the result is posted to
 * the handler as a PlayCardPayResultRunnable.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.Constants;
import com.valnoza.sdk.util.L;
import com.valnoza.sdk.util.T;
import com.valnoza.sdk.util.encode.DESCoder;

final class PlayCardPayThread extends Thread {

	final PlayCardPayClickListener payListener;

	PlayCardPayThread(PlayCardPayClickListener playcardpayclicklistener) {
		payListener = playcardpayclicklistener;
	}

	public final void run() {
		String idcard = payListener.playCardFragment.idcard_et.getText().toString();
		try {
			idcard = DESCoder.encryptBASE64(DESCoder.desEncrypt(idcard.getBytes(), payListener.playCardFragment.verifi.getDeskey().getBytes()));
		} catch (Exception e1) {
			e1.printStackTrace();
			// An encryption failure posts a cancel-and-toast to the handler and returns, so no
			// payment is sent.
			abortPayment();
			return;
		}

		String psw = payListener.playCardFragment.psw_et.getText().toString();

		try {
			psw = DESCoder.encryptBASE64(DESCoder.desEncrypt(psw.getBytes(), payListener.playCardFragment.verifi.getDeskey().getBytes()));
		} catch (Exception e1) {
			e1.printStackTrace();
			abortPayment();
			return;
		}

		String cardclass = "";

		// look up the business class of the selected card type
		for (int i = 0; i < payListener.playCardFragment.netableResult.length; i++) {
			if (payListener.playCardFragment.netableResult[i].getStockname().equals(payListener.playCardFragment.typeResult.get(payListener.playCardFragment.currIndex))) {
				cardclass = payListener.playCardFragment.netableResult[i].getBizclass();
				L.D("class:" + payListener.playCardFragment.netableResult[i].getBizclass() + "," + payListener.playCardFragment.netableResult[i].getStockname());
				break;

			}
		}
		payListener.playCardFragment.cardTable.put("card", Constants.CARD_PLAY);
		payListener.playCardFragment.cardTable.put("cardclass", cardclass);
		payListener.playCardFragment.cardTable.put("cardid", idcard);
		payListener.playCardFragment.cardTable.put("cardpassword", psw);
		// The amount comes from the current type's list at currIndexNumber. The type selector
		// resets that index to 0, and the amount selector updates it.
		payListener.playCardFragment.cardTable.put("cardmoney", payListener.playCardFragment.numberResult.get(payListener.playCardFragment.currIndex).get(payListener.playCardFragment.currIndexNumber));
		super.run();
		payListener.playCardFragment.payResult = payListener.playCardFragment.conn.payment(payListener.playCardFragment.verifi, payListener.playCardFragment.cardTable);

		payListener.playCardFragment.mHandler.post(new PlayCardPayResultRunnable(this));
	}

	/**
	 * The dialog and toast are touched only through the handler, because this runs on the worker
	 * thread.
	 */
	private void abortPayment() {
		payListener.playCardFragment.mHandler.post(new Runnable() {
			public void run() {
				payListener.playCardFragment.pd.cancel();
				T.showLong(payListener.playCardFragment.getActivity(), "支付失败");
			}
		});
	}

}
