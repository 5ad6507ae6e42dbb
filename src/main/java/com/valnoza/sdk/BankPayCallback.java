/*
 * Finishes a bank payment on the PayBankF's handler by closing the progress dialog. On code "0000"
 * it reports status 2 and closes the activity; otherwise it shows the server message or a network
 * toast and the screen stays open.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.T;

final class BankPayCallback implements Runnable {
	private final BankPayThread thread;

	BankPayCallback(BankPayThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.fragment.pd.cancel();
		if (thread.fragment.payResult != null) {
			if ("0000".equals(thread.fragment.payResult.getCode())) {
				ValnoZaInterface.response.responseData(2, "支付成功");
				thread.fragment.getActivity().finish();
			} else {
				T.show(thread.fragment.getActivity(),
						thread.fragment.payResult.getMessage(),
						Toast.LENGTH_LONG);
			}
		} else {
			T.show(thread.fragment.getActivity(), "网络不给力",
					Toast.LENGTH_LONG);
		}
	}
}
