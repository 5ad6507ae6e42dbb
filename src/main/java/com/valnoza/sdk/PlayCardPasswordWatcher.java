/*
 * Text watcher on the play card password field, following the same rule as the ID watcher. The pay
 * button is enabled only when the password and ID fields are both non-empty and the agreement box
 * is checked.
 */
package com.valnoza.sdk;

import android.text.Editable;
import android.text.TextWatcher;

final class PlayCardPasswordWatcher implements TextWatcher {

	final PlayCardF playCardFragment;

	PlayCardPasswordWatcher(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (playCardFragment.psw_et.getText().toString().length() > 0 && playCardFragment.idcard_et.getText().toString().length() > 0 && playCardFragment.checkbox_cb.isChecked()) {
			playCardFragment.pay_btn.setEnabled(true);
		} else {
			playCardFragment.pay_btn.setEnabled(false);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable s) {
	}

}
