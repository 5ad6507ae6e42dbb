/*
 * Puts the picked entry of the fragment's result array into bills_tv, so index must fall within
 * that array.
 */
package com.valnoza.sdk;

final class RechargeItemSelector implements CommonListDialog.OnItemCheck {

	final RechargeF rechargeFragment;

	RechargeItemSelector(RechargeF rechargef) {
		rechargeFragment = rechargef;
	}

	public final void onItem(int index) {
		rechargeFragment.bills_tv.setText(rechargeFragment.result[index]);
	}

}
