package com.valnoza.sdk;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayCardAgreementClickListener implements OnClickListener {

	final PlayCardF playCardFragment;

	PlayCardAgreementClickListener(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onClick(View v) {
		playCardFragment.agree.setData(playCardFragment.verifi, PlayCardF.paychannel, "1");
		playCardFragment.agree.setStyle(1, 0);
		playCardFragment.agree.show(playCardFragment.manager, "web");
	}

}
