/*
 * Click handler that flips the recharge fragment's isOpen flag and shows or hides ce to match,
 * keeping the flag and the visibility in step.
 */
package com.valnoza.sdk;

import android.view.View;
import android.view.View.OnClickListener;

final class RechargeExpandToggleListener implements OnClickListener {

	final RechargeF rechargeFragment;

	RechargeExpandToggleListener(RechargeF rechargef) {
		rechargeFragment = rechargef;
	}

	public final void onClick(View v) {
		if (rechargeFragment.isOpen) {
			rechargeFragment.isOpen = false;
			rechargeFragment.ce.setVisibility(View.GONE);

		} else {
			rechargeFragment.isOpen = true;
			rechargeFragment.ce.setVisibility(View.VISIBLE);
		}
	}

}
