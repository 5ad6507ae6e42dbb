/*
 * Returns anchorView to full opacity, alpha 1, whenever the AliF popup this listener is attached
 * to is dismissed.
 */
package com.valnoza.sdk;

import android.view.View;
import android.widget.PopupWindow;

final class AliAlphaDismissListener implements PopupWindow.OnDismissListener {
	final AliF fragment;
	final View anchorView;

	AliAlphaDismissListener(AliF fragment, View anchorView) {
		this.fragment = fragment;
		this.anchorView = anchorView;
	}

	@Override
	public final void onDismiss() {

		anchorView.setAlpha(1f);
	}
}
