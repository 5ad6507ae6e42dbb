/*
 * On a long press, dims the given screen view to 30% opacity and shows the JhpF popup below the
 * pressed view.
 */
package com.valnoza.sdk;

import android.annotation.SuppressLint;
import android.view.View;

final class PopupLongClickListener implements View.OnLongClickListener {

	private final JhpF fragment;
	private final View view;

	PopupLongClickListener(JhpF jhpF, View payScreen) {
		this.fragment = jhpF;
		this.view = payScreen;
	}

	@SuppressLint("NewApi")
	@Override
	public final boolean onLongClick(View v) {
		view.setAlpha(0.3f);
		fragment.mPopupWindow.showAsDropDown(v);
		// Returning true consumes the long press.
		return true;
	}
}
