/*
 * Click handler that shows the recharge fragment's dialog through the fragment's manager under the
 * tag "dialog".
 */
package com.valnoza.sdk;

import android.view.View;

final class RechargeDialogOpener implements android.view.View.OnClickListener {

	final RechargeF rechargeFragment;

	RechargeDialogOpener(RechargeF rechargef) {
		rechargeFragment = rechargef;
	}

	public final void onClick(View v) {
		// 已显示时再点一次不再添加同一个对话框
		if (rechargeFragment.dialog.isAdded()) {
			return;
		}
		rechargeFragment.dialog.show(rechargeFragment.manager, "dialog");
	}

}
