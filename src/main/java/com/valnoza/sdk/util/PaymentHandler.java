/*
 * Runs on PaymentUtil's thread and turns a pay SDK result string into a status code and message.
 * It then either starts a server query or reports failure and finishes the activity. Message 1
 * carries the raw result in msg.obj; message 2 only shows a toast. It writes code, resmsg and pd
 * directly into its PaymentUtil, and QueryResultThread later reaches PaymentUtil through this
 * handler.
 */
package com.valnoza.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.entities.PayResult;

final class PaymentHandler extends Handler {
  final PaymentUtil paymentUtil;

  PaymentHandler(PaymentUtil paymentUtil) {
    this.paymentUtil = paymentUtil;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1: {
        PayResult payResult = new PayResult((String) msg.obj);
        String resultStatus = payResult.getResultStatus();
        // A status such as "9000" becomes 9000; a non-numeric status makes Integer.valueOf throw
        // NumberFormatException.
        paymentUtil.code = Integer.valueOf(resultStatus);
        Log.i("AliF2", "返回码：" + paymentUtil.code);

        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
        switch (paymentUtil.code) {
          case 9000:
            paymentUtil.resmsg = "支付已完成！";
            break;
          case 8000:
            paymentUtil.resmsg = "支付结果确认中,请稍等！";
            break;
          case 6001:
            paymentUtil.resmsg = "你取消了支付！";
            break;
          case 4000:
            paymentUtil.resmsg = "支付失败！";
            break;
          default:
            paymentUtil.resmsg = "支付失败！";
            break;
        }
        // A new dialog replaces pd, so later cancel calls act on this dialog and not on the one
        // the constructor showed.
        paymentUtil.pd = new ProgressDialog(paymentUtil.mContext);
        paymentUtil.pd.setTitle("");
        paymentUtil.pd.setMessage("加载中,请稍候");
        paymentUtil.pd.setCancelable(false);
        paymentUtil.pd.setCanceledOnTouchOutside(false);
        paymentUtil.pd.show();

        // 9000 and 8000 are both confirmed with the server first, and the dialog stays up until
        // QueryResultTask cancels it.
        if (paymentUtil.code == 9000 || paymentUtil.code == 8000) {
          new QueryResultThread(this).start();
        } else if (paymentUtil.code == 6001) {
          paymentUtil.pd.cancel();
          // Cancellation and every other failure report code 3 to the host callback; only the
          // toast text differs.
          ValnoZaInterface.response.responseData(3, paymentUtil.resmsg);
          T.showShort(paymentUtil.mContext, paymentUtil.resmsg);
          ((Activity) paymentUtil.mContext).finish();
        } else {
          paymentUtil.pd.cancel();
          ValnoZaInterface.response.responseData(3, paymentUtil.resmsg);
          T.showShort(paymentUtil.mContext, "支付异常啦。。。。");
          ((Activity) paymentUtil.mContext).finish();
        }
        break;
      }
      case 2: {
        Toast.makeText(paymentUtil.mContext, "检查结果为：" + msg.obj,
            Toast.LENGTH_SHORT).show();
        break;
      }
      default:
        break;
    }
  }
}
