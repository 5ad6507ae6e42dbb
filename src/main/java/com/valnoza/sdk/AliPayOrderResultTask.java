/*
 * Runs on the activity's handler after AliPayOrderThread has placed an order. It closes the
 * progress dialog. On a reply with code "0000" it copies the pay order info, order id and merchant
 * id into activity.verifi and calls aliPay(). Any other code records the server message with error
 * code 9999, and a null reply only toasts a network error.
 */
package com.valnoza.sdk;

import android.widget.Toast;

import com.valnoza.sdk.util.T;

final class AliPayOrderResultTask implements Runnable {
    final AliPayOrderThread aliThread;

    AliPayOrderResultTask(AliPayOrderThread aliThread) {
        this.aliThread = aliThread;
    }

    @Override
    public final void run() {
        // Cancelled first, so the dialog closes on every outcome, including a null reply.
        aliThread.activity.pd.cancel();
        if (aliThread.activity.aliResult != null) {
            if ("0000".equals(aliThread.activity.aliResult.getCode())) {
                aliThread.activity.verifi.setAlipayorderinfo(aliThread.activity.aliResult.getAlipayorderinfo());
                aliThread.activity.verifi.setOrderid(aliThread.activity.aliResult.getOrderid());
                aliThread.activity.verifi.setMchId(aliThread.activity.aliResult.getMchId());
                T.showShort(aliThread.activity.getApplicationContext(), "开始调用支付宝支付...");
                aliThread.activity.aliPay();

            } else {
                // 下单失败
                aliThread.activity.errorMsg = aliThread.activity.aliResult.getMessage();
                aliThread.activity.errorCode = 9999;
                T.show(aliThread.activity.getApplicationContext(), aliThread.activity.aliResult.getMessage(), Toast.LENGTH_LONG);
            }
        } else {
            T.show(aliThread.activity.getApplicationContext(), "网络不给力", Toast.LENGTH_LONG);
        }
    }
}
