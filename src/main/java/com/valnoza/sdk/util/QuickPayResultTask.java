/*
 * Handles the quick-payment reply on the handler's thread. On code "0000" it stores the new order
 * id, blanks the card fields in BankConstants, copies the bank names into the order and opens the
 * card entry screen. Otherwise it only shows a toast.
 */
package com.valnoza.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.wxapi.PayNoSelectionActivity;

final class QuickPayResultTask implements Runnable {
  final QuickPayThread quickPayThread;
  final Netable result;

  QuickPayResultTask(QuickPayThread quickPayThread, Netable result) {
    this.quickPayThread = quickPayThread;
    this.result = result;
  }

  @Override public final void run() {
    quickPayThread.paymentUtil.pd.cancel();

    if (result != null) {//有网络
      if ("0000".equals(result.getCode())) {

        BankConstants.Orderid = result.getOrderid();
        // The card and holder fields are reset so the entry screen starts empty for this order.
        BankConstants.CardNumber = "";
        BankConstants.PersonID = "";
        BankConstants.AccountName = "";
        BankConstants.PhoneNumber = "";

        BankConstants.VALIDTHRU = "";
        BankConstants.CVV2 = "";

        quickPayThread.paymentUtil.verifi.setBankNames(result.getBankNames());

        Intent intent = new Intent(quickPayThread.paymentUtil.mContext, PayNoSelectionActivity.class);
        Bundle data = new Bundle();
        // PaymentUtil.start sends "1" for credit cards; every other value opens the bank card
        // screen.
        if("1".equals(quickPayThread.type)){//信用卡
          data.putInt("action_flag", PayNoSelectionActivity.Flag_credit);
        }else{
          data.putInt("action_flag", PayNoSelectionActivity.Flag_bank);
        }
        data.putSerializable("verifi", quickPayThread.paymentUtil.verifi);
        data.putString("order_id", BankConstants.Orderid);
        intent.putExtras(data);
        ((Activity) quickPayThread.paymentUtil.mContext).startActivityForResult(intent, PaymentUtil.START_CODE);

      } else {
        // Unlike QueryResultTask, neither failure branch finishes the activity.
        T.show(quickPayThread.paymentUtil.mContext, result.getMessage(), Toast.LENGTH_LONG);
      }
    } else {
      T.show(quickPayThread.paymentUtil.mContext, "网络不给力", Toast.LENGTH_LONG);
    }
  }
}
