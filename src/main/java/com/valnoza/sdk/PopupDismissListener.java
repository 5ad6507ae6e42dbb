/*
 * Restores full opacity on the dimmed view when the JhpF popup closes, undoing the long-click
 * listener's 0.3 alpha.
 */
package com.valnoza.sdk;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final JhpF fragment;
	private final View view;

	PopupDismissListener(JhpF jhpF, View view) {
		this.fragment = jhpF;
		this.view = view;
	}

	@Override
	public final void onDismiss() {
		view.setAlpha(1f);
	}
}
