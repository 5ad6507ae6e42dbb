/*
 * Toggles WebDialogF's center progress spinner: what 0 shows it, what 1 hides it, other values
 * change nothing. WebProgressChromeClient sends 1 when a page finishes.
 */
package com.valnoza.sdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProgressHandler extends Handler {
	final WebDialogF owner;

	ProgressHandler(WebDialogF owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		case 0:
			owner.center_progress.setVisibility(View.VISIBLE);
			break;
		case 1:
			owner.center_progress.setVisibility(View.GONE);
			break;
		}
	}
}
