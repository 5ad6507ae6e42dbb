/*
 * Flips RechargeF's checkbox on each click; setChecked notifies the checkbox's change listener
 * whenever the state actually changes.
 */
package com.valnoza.sdk;

import android.view.View;

final class CheckboxToggleListener implements View.OnClickListener {
	final RechargeF owner;

	CheckboxToggleListener(RechargeF owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.checkbox_cb.setChecked(!(owner.checkbox_cb.isChecked()));
	}
}
