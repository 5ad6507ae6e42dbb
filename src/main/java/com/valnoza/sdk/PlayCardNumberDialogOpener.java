/*
 * Click handler that shows the play card amount list dialog through the fragment's manager under
 * the tag "playNumberDialog".
 */
package com.valnoza.sdk;

import android.view.View;

final class PlayCardNumberDialogOpener implements View.OnClickListener {

	final PlayCardF playCardFragment;

	PlayCardNumberDialogOpener(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onClick(View v) {
		// 已显示时再点一次不再添加同一个对话框
		if (playCardFragment.dialogNumber.isAdded()) {
			return;
		}
		playCardFragment.dialogNumber.show(playCardFragment.manager, "playNumberDialog");
	}

}
