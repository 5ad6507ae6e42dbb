package com.valnoza.sdk;

import android.view.View;

final class PlayCardNumberDialogOpener implements View.OnClickListener {

	final PlayCardF playCardFragment;

	PlayCardNumberDialogOpener(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onClick(View v) {
		playCardFragment.dialogNumber.show(playCardFragment.manager, "playNumberDialog");
	}

}
