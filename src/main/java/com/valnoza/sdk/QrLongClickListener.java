/*
 * Opens Activity3 when the WeChat QR image is long-pressed; returning true marks the long press
 * handled, so no ordinary click follows it.
 */
package com.valnoza.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

final class QrLongClickListener implements View.OnLongClickListener {
	final WxF owner;

	QrLongClickListener(WxF owner) {
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	@Override
	public final boolean onLongClick(View v) {
		Intent it = new Intent();
		it.setClass(owner.getActivity(), Activity3.class);

		owner.startActivity(it);
		return true;
	}
}
