/*
 * Main-thread step after PayResultThread has fetched the order state into activity.result. It
 * closes the dialog and maps the state to activity.errorMsg and errorCode: "4" gives 0 and calls
 * changeStepSelect(), "0" gives 9999, any other state gives -1, and a null result gives -2. Every
 * case except success also shows a toast.
 */
package com.valnoza.sdk;

import com.valnoza.sdk.util.T;

final class PayResultTask implements Runnable {
    final PayResultThread payThread;

    PayResultTask(PayResultThread payThread) {
        this.payThread = payThread;
    }

    @Override
    public final void run() {
        payThread.activity.pd.cancel();
        if (payThread.activity.result != null) {
            // When result is non-null, getState() must be non-null too, since equals is called on
            // it.
            if (payThread.activity.result.getState().equals("4")) {
                payThread.activity.errorMsg = "支付成功";
                payThread.activity.errorCode = 0;

                payThread.activity.changeStepSelect();
            } else if (payThread.activity.result.getState().equals("0")) {
                payThread.activity.errorMsg = "你取消了支付";
                payThread.activity.errorCode = 9999;
                T.showShort(payThread.activity.getApplicationContext(),"未支付，亲！");
            } else {
                payThread.activity.errorMsg = "支付失败";
                payThread.activity.errorCode = -1;

                T.showShort(payThread.activity.getApplicationContext(), "支付失败啦！");
            }
        } else {
            payThread.activity.errorMsg = "网络不给力,请查询支付状态";
            payThread.activity.errorCode = -2;
            T.showShort(payThread.activity.getApplicationContext(), "网络不给力,请加油！");
        }
    }
}
