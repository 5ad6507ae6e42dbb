/*
 * Fetches the order result for activity.verifi off the main thread into activity.result, then
 * posts PayResultTask to the activity's handler to read it.
 */
package com.valnoza.sdk;

final class PayResultThread extends Thread {
    final BillPaymentActivity activity;

    PayResultThread(BillPaymentActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        activity.result = activity.conn.getWxOrAliResult(activity.verifi);
        activity.mAliHandler.post(new PayResultTask(this));
    }

}
