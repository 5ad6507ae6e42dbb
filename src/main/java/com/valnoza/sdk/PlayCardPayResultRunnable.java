/*
 * Handles the play card payment result on the fragment's handler. It dismisses the progress
 * dialog, then on "0000" reports code 2 with a success message to the static response callback and
 * finishes the activity. Otherwise it shows the server's message.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.T;

final class PlayCardPayResultRunnable implements java.lang.Runnable {

	final PlayCardPayThread payThread;

	PlayCardPayResultRunnable(PlayCardPayThread playcardpaythread) {
		payThread = playcardpaythread;
	}

	public final void run() {
		payThread.payListener.playCardFragment.pd.cancel();
		if ("0000".equals(payThread.payListener.playCardFragment.payResult.getCode())) {
			ValnoZaInterface.response.responseData(2, "支付成功");
			payThread.payListener.playCardFragment.getActivity().finish();
		} else {
			T.showLong(payThread.payListener.playCardFragment.getActivity(), payThread.payListener.playCardFragment.payResult.getMessage());
		}
	}

}
