/*
 * Opens Activity1 when the Alipay QR image is long-pressed; returning true marks the long press
 * handled, so no ordinary click follows it.
 */
package com.valnoza.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

final class AliQrLongClickListener implements View.OnLongClickListener {
	final AliF owner;

	AliQrLongClickListener(AliF owner) {
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	@Override
	public final boolean onLongClick(View v) {
		Intent it = new Intent();
		it.setClass(owner.getActivity(), Activity1.class);

		owner.startActivity(it);
		return true;
	}
}
