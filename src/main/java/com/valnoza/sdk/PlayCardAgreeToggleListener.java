/*
 * Click handler that inverts the play card fragment's agreement checkbox, so the view it is
 * attached to also toggles the box.
 */
package com.valnoza.sdk;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayCardAgreeToggleListener implements OnClickListener {

	final PlayCardF playCardFragment;

	PlayCardAgreeToggleListener(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onClick(View v) {
		playCardFragment.checkbox_cb.setChecked(!playCardFragment.checkbox_cb.isChecked());
	}

}
