/*
 * Runs on the main thread after PlayNumberThread finishes. It closes the loading dialog, then
 * either shows the play-card fragment or explains the failure in a toast.
 */
package com.valnoza.sdk.wxapi;

import android.widget.Toast;

import com.valnoza.sdk.PlayCardF;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.util.T;

  final class PlayNumberResultRunnable implements Runnable {
	final PlayNumberThread playThread;
	final Netable  netable;
	 PlayNumberResultRunnable(PlayNumberThread playThread, Netable result) {
		 this.playThread=playThread;
		 this.netable=result;
	}

	@Override
	public final void run() {
		playThread.activity.pd.cancel();
		// A null netable means the request returned nothing, which is shown as a network message.
		if (netable != null) {
			if ("0000".equals(netable.getCode())) {
				// The "0000" code with no collected stock names is reported as the amount being
				// too large. Both lists were filled before this was posted, so they are complete
				// here.
				if (playThread.activity.typeResult.size() > 0 && playThread.activity.numberResult.size() > 0) {
					playThread.activity.changeFrament(PayNoSelectionActivity.Flag_play,
							new PlayCardF(netable.getGamecardtype(), playThread.activity.verifi, playThread.activity.typeResult,
									 playThread.activity.numberResult));
				} else {
					T.show(playThread.activity.getApplicationContext(), "金额太大,不适合此类支付方式", Toast.LENGTH_LONG);
				}
			} else {
				T.show(playThread.activity.getApplicationContext(), netable.getMessage(), Toast.LENGTH_LONG);
			}
		}else{
			T.show(playThread.activity.getApplicationContext(), "网络不给力",Toast.LENGTH_LONG);
		}
	}
}
