/*
 * Runs on the handler's thread once QueryResultThread has the server's final pay state. It cancels
 * the dialog, then on state "4" opens the success screen for a result. In every other case it
 * reports code 3 to the host callback and finishes the activity.
 */
package com.valnoza.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.wxapi.PayNoSelectionActivity;

final class QueryResultTask implements Runnable {
  final QueryResultThread queryThread;
  final Netable result;

  QueryResultTask(QueryResultThread queryThread, Netable result) {
    this.queryThread = queryThread;
    this.result = result;
  }

  @Override public final void run() {
    queryThread.handler.paymentUtil.pd.cancel();
    if (result != null) {
      // Only "4" counts as paid, so any other state ends as a failure, including a pay result of
      // 8000 that was rechecked here. getState() must not return null.
      if (result.getState().equals("4")) {
        T.showShort(queryThread.handler.paymentUtil.mContext, "支付成功");

        Bundle data = new Bundle();
        data.putInt("action_flag", PayNoSelectionActivity.Flag_success);
        // The product name, the amount and the whole Netable are passed on to the success screen.
        data.putString("product_name", queryThread.handler.paymentUtil.verifi.getMerinfo().getProductname());
        data.putString("pay_money", queryThread.handler.paymentUtil.verifi.getPaymoney());
        data.putSerializable("verifi", queryThread.handler.paymentUtil.verifi);
        Intent intent = new Intent(queryThread.handler.paymentUtil.mContext, PayNoSelectionActivity.class);
        intent.putExtras(data);
        ((Activity) queryThread.handler.paymentUtil.mContext).startActivityForResult(intent, PaymentUtil.START_CODE);
      } else {
        ValnoZaInterface.response.responseData(3, "支付失败");
        T.showShort(queryThread.handler.paymentUtil.mContext,
            "支付失败，请您重新尝试或选取其他支付方式！");
        ((Activity) queryThread.handler.paymentUtil.mContext).finish();
      }
    } else {
      // A null result means the query itself failed, so the host message asks for the status to be
      // checked instead of stating failure.
      ValnoZaInterface.response.responseData(3, "网络不给力,请查询支付状态");
      T.showShort(queryThread.handler.paymentUtil.mContext, "网络不给力，您受累了，请重试！");
      ((Activity) queryThread.handler.paymentUtil.mContext).finish();
    }
  }
}
