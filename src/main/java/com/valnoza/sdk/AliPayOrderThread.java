/*
 * Places an order with channel "6" off the main thread, stores the reply in activity.aliResult,
 * then posts AliPayOrderResultTask to the handler to read it.
 */
package com.valnoza.sdk;

final class AliPayOrderThread extends Thread {
    final BillPaymentActivity activity;

    AliPayOrderThread(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.aliResult = activity.conn.thirdPartyPayOrders(activity.verifi, "6", "android");
        activity.mAliHandler.post(new AliPayOrderResultTask(this));
    }
}
