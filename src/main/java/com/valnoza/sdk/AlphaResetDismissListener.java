/*
 * Returns anchorView to full opacity, alpha 1, when WxF's popup window is dismissed.
 */
package com.valnoza.sdk;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.PopupWindow;

final class AlphaResetDismissListener implements PopupWindow.OnDismissListener {
	final WxF fragment;
	final View anchorView;

	AlphaResetDismissListener(WxF fragment, View anchorView) {
		this.fragment = fragment;
		this.anchorView = anchorView;
	}

	/**
	 * NewApi is suppressed because View.setAlpha needs API level 11.
	 */
	@SuppressLint("NewApi")
	@Override
	public final void onDismiss() {
		anchorView.setAlpha(1f);
	}
}
