/*
 * Finishes the activity hosting AliF2 when the dialog button it is bound to is pressed.
 */
package com.valnoza.sdk;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
	final AliF2 owner;

	FinishDialogListener(AliF2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		owner.getActivity().finish();
	}
}
