/*
 * Closes the WebDialogF dialog when the view this listener is set on is clicked.
 */
package com.valnoza.sdk;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final WebDialogF owner;

	DismissClickListener(WebDialogF owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismiss();
	}
}
