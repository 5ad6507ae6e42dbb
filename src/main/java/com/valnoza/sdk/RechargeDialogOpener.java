package com.valnoza.sdk;

import android.view.View;

final class RechargeDialogOpener implements android.view.View.OnClickListener {

	final RechargeF rechargeFragment;

	RechargeDialogOpener(RechargeF rechargef) {
		rechargeFragment = rechargef;
	}

	public final void onClick(View v) {
		rechargeFragment.dialog.show(rechargeFragment.manager, "dialog");
	}

}
