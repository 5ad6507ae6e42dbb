/*
 * Click handler that shows the recharge progress dialog, then starts a PaymentThread, handing it
 * this listener to do the work.
 */
package com.valnoza.sdk;

import android.view.View;
import android.view.View.OnClickListener;

final class RechargePayClickListener implements OnClickListener {

	final RechargeF rechargeFragment;

	RechargePayClickListener(RechargeF rechargef) {
		rechargeFragment = rechargef;
	}

	public final void onClick(View v) {
		rechargeFragment.pd.show();
		new PaymentThread(this).start();
	}

}
