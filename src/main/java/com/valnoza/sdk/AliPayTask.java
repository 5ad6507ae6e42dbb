/*
 * Calls the Alipay PayTask.pay with the given order string and the activity, then hands the
 * returned result string to activity.mAliHandler as a message with what 1.
 */
package com.valnoza.sdk;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AliPayTask implements Runnable {
    final BillPaymentActivity activity;
    final String payInfo;

    AliPayTask(BillPaymentActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.mAliHandler.sendMessage(msg);
    }
}
