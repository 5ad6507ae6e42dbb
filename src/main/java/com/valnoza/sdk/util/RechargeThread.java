/*
 * Worker thread for phone recharge. It signs merid and paymoney with the order's key as an MD5
 * digest, sends the request and posts the reply to the handler.
 */
package com.valnoza.sdk.util;

import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.util.encode.CryptTool;

final class RechargeThread extends Thread {
  final PaymentUtil paymentUtil;

  RechargeThread(PaymentUtil paymentUtil) {
    this.paymentUtil = paymentUtil;
  }

  @Override public final void run() {

    // The key is appended directly after the amount with no separator, e.g. "merid=M1&paymoney=10"
    // followed by the key, before hashing.
    String md5 = "merid=" + paymentUtil.verifi.getMerinfo().getMerid() + "&paymoney=" + paymentUtil.verifi.getPaymoney() + paymentUtil.verifi.getMd5key();
    try {
      md5 = CryptTool.md5Digest(md5);
    } catch (Exception e) {
      e.printStackTrace();
    }

    Netable netable = paymentUtil.conn.rechargeNumber(paymentUtil.verifi, md5);
    //发送消息，更新UI
    paymentUtil.mAliHandler.post(new PhoneCardPayResultRunnable(this, netable));

  }
}
