/*
 * Worker thread that asks the server for the pay result of the current order. It posts the answer,
 * which may be null, to PaymentUtil's handler as a QueryResultTask.
 */
package com.valnoza.sdk.util;

import com.valnoza.sdk.entities.Netable;

final class QueryResultThread extends Thread {
  final PaymentHandler handler;

  QueryResultThread(PaymentHandler handler) {
    this.handler = handler;
  }

  @Override public final void run() {


    Netable resultEntity = handler.paymentUtil.conn.getWxOrAliResult(handler.paymentUtil.verifi);
    handler.paymentUtil.mAliHandler.post(new QueryResultTask(this, resultEntity));
  }
}
