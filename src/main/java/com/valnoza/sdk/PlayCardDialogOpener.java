/*
 * Click handler that shows the play card fragment's dialog through the fragment's manager under
 * the tag "playDialog".
 */
package com.valnoza.sdk;

import android.view.View;

final class PlayCardDialogOpener implements View.OnClickListener {

	final PlayCardF playCardFragment;

	PlayCardDialogOpener(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onClick(View v) {
		// 已显示时再点一次不再添加同一个对话框
		if (playCardFragment.dialog.isAdded()) {
			return;
		}
		playCardFragment.dialog.show(playCardFragment.manager, "playDialog");
	}

}
