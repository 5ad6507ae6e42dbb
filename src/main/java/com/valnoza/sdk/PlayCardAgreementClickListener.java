/*
 * Click handler that opens the play card fragment's agreement web dialog without a title bar.
 * Before showing it, the dialog is given the verification data, PlayCardF's static pay channel and
 * "1".
 */
package com.valnoza.sdk;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayCardAgreementClickListener implements OnClickListener {

	final PlayCardF playCardFragment;

	PlayCardAgreementClickListener(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onClick(View v) {
		// 已显示时再点一次不再添加同一个对话框
		if (playCardFragment.agree.isAdded()) {
			return;
		}
		playCardFragment.agree.setData(playCardFragment.verifi, PlayCardF.paychannel, "1");
		playCardFragment.agree.setStyle(WebDialogF.STYLE_NO_TITLE, 0);
		playCardFragment.agree.show(playCardFragment.manager, "web");
	}

}
