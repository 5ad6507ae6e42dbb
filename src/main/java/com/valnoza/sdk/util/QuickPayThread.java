/*
 * Worker thread that sends the quick-payment request with card type "1" or "2". It posts the
 * Netable reply, which may be null, back as a QuickPayResultTask.
 */
package com.valnoza.sdk.util;

import com.valnoza.sdk.entities.Netable;

final class QuickPayThread extends Thread {
  final PaymentUtil paymentUtil;
  final String type;

  QuickPayThread(PaymentUtil paymentUtil, String type) {
    this.paymentUtil = paymentUtil;
    this.type = type;
  }

  @Override public final void run() {

    Netable netable = paymentUtil.conn.quickPayment(paymentUtil.verifi, type);
    paymentUtil.mAliHandler.post(new QuickPayResultTask(this, netable));

  }
}
