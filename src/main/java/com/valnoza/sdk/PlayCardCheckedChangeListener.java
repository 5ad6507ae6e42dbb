/*
 * Re-evaluates the play card pay button whenever the agreement box changes. The button is enabled
 * only when the password and ID card fields are both non-empty and the box is checked, so
 * unticking always disables it.
 */
package com.valnoza.sdk;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class PlayCardCheckedChangeListener implements OnCheckedChangeListener {

	final PlayCardF playCardFragment;

	PlayCardCheckedChangeListener(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (playCardFragment.psw_et.getText().toString().length() > 0 && playCardFragment.idcard_et.getText().toString().length() > 0 && playCardFragment.checkbox_cb.isChecked()) {
			playCardFragment.pay_btn.setEnabled(true);
		} else {
			playCardFragment.pay_btn.setEnabled(false);
		}
	}

}
