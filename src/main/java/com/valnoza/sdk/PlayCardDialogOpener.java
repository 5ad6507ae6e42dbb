package com.valnoza.sdk;

import android.view.View;

final class PlayCardDialogOpener implements View.OnClickListener {

	final PlayCardF playCardFragment;

	PlayCardDialogOpener(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onClick(View v) {
		playCardFragment.dialog.show(playCardFragment.manager, "playDialog");
	}

}
