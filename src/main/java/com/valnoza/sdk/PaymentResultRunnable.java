/*
 * Shows PaymentThread's reply: the progress dialog closes, code "0000" reports success and
 * finishes the activity, and any other code shows the server message in a long toast.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.T;

final class PaymentResultRunnable implements Runnable {
	final PaymentThread owner;

	PaymentResultRunnable(PaymentThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		
		owner.owner.rechargeFragment.pd.cancel();
		if ("0000".equals(owner.owner.rechargeFragment.payResult.getCode())) {
			ValnoZaInterface.response.responseData(2, "支付成功");
			owner.owner.rechargeFragment.getActivity().finish();

		}
		else {
			T.showLong(owner.owner.rechargeFragment.getActivity(),
					owner.owner.rechargeFragment.payResult.getMessage());
		}
	}
}
