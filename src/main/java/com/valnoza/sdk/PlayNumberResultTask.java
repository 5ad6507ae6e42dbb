/*
 * Main-thread step after PlayNumberThread has fetched and grouped the card denominations. It
 * closes the dialog. On code "0000", with at least one card type and one denomination list, it
 * switches PayActivity to PlayCardF with those lists; otherwise it toasts that the amount is too
 * large. Other codes toast the server message, and a null reply toasts a network error.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.T;

final class PlayNumberResultTask implements Runnable {
    final PlayNumberThread playThread;

    PlayNumberResultTask(PlayNumberThread playThread) {
        this.playThread = playThread;
    }

    @Override
    public final void run() {
        playThread.home.pd.cancel();
        if (playThread.home.netableResult != null) {
            if ("0000".equals(playThread.home.netableResult.getCode())) {
                if (playThread.home.typeResult.size() > 0 && playThread.home.numberResult.size() > 0) {
                    ((PayActivity) playThread.home.getActivity()).changeFrament(PayActivity.Flag_play, new PlayCardF(playThread.home.netableResult.getGamecardtype(), playThread.home.verifi, playThread.home.typeResult, playThread.home.numberResult));
                } else {
                    T.show(playThread.home.getActivity(), "金额太大,不适合此类支付方式", Toast.LENGTH_LONG);
                }

            } else {
                T.show(playThread.home.getActivity(), playThread.home.netableResult.getMessage(), Toast.LENGTH_LONG);
            }
        } else {
            T.show(playThread.home.getActivity(), "网络不给力", Toast.LENGTH_LONG);
        }
    }
}
