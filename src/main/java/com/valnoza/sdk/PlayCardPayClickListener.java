/*
 * Click handler that shows the progress dialog, then starts a PlayCardPayThread, which reaches the
 * fragment through this listener.
 */
package com.valnoza.sdk;

import android.view.View;
import android.view.View.OnClickListener;

final class PlayCardPayClickListener implements OnClickListener {

	final PlayCardF playCardFragment;

	PlayCardPayClickListener(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onClick(View v) {
		playCardFragment.pd.show();
		new PlayCardPayThread(this).start();
	}

}
