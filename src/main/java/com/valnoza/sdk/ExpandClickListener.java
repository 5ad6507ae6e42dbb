/*
 * Toggles the PayBankF's ce view between GONE and VISIBLE on each click, keeping isOpen equal to
 * whether it is shown.
 */
package com.valnoza.sdk;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {

	private final PayBankF fragment;

	ExpandClickListener(PayBankF f) {
		this.fragment = f;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.isOpen) {
			fragment.isOpen = false;
			fragment.ce.setVisibility(View.GONE);
		} else {
			fragment.isOpen = true;
			fragment.ce.setVisibility(View.VISIBLE);
		}
	}

}
