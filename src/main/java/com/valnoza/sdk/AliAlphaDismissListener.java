package com.valnoza.sdk;

import android.view.View;
import android.widget.PopupWindow;

final class AliAlphaDismissListener implements PopupWindow.OnDismissListener {
	final AliF fragment;
	final View anchorView;

	AliAlphaDismissListener(AliF a, View b) {
		fragment = a;
		anchorView = b;
	}

	@Override
	public final void onDismiss() {

		anchorView.setAlpha(1f);
	}
}
