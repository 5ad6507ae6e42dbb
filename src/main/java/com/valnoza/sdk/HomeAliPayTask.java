/*
 * Like AliPayTask but driven from HomeF: it pays with the given order string through the hosting
 * activity and sends the result string to home.mAliHandler as message what 1.
 */
package com.valnoza.sdk;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class HomeAliPayTask implements Runnable {
    final HomeF home;
    final String payInfo;

    HomeAliPayTask(HomeF home, String payInfo) {
        this.home = home;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        PayTask alipay = new PayTask(home.getActivity());
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        home.mAliHandler.sendMessage(msg);
    }
}
