/*
 * Main-thread handler for pay results on the home fragment. A message with what 1 carries a raw
 * result string, which is parsed and whose status is mapped to user text in home.resmsg while a
 * progress dialog is shown. Cancel and failure codes close the dialog and report code 3 through
 * ValnoZaInterface.response. Codes 9000 and 8000 start AliPayQueryThread, and the task it posts
 * later closes the dialog.
 */
package com.valnoza.sdk;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valnoza.sdk.entities.PayResult;
import com.valnoza.sdk.util.T;

final class AliPayHandler extends Handler {
    final HomeF home;

    AliPayHandler(HomeF home) {
        this.home = home;
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                // 使用返回的状态判断此次支付结果

                String resultStatus = payResult.getResultStatus();

                // Stored on the shared HomeF rather than locally, so it is still readable after
                // this message is handled.
                home.code = Integer.valueOf(resultStatus);// 返回码

                Log.i("AliF2", "返回码：" + home.code);
                // Any code outside the four listed, e.g. 1234, gets the default failure text, the
                // same text as 4000.
                switch (home.code) {
                    case 9000:// 成功

                        home.resmsg = "支付已完成！";
                        break;
                    case 8000:

                        home.resmsg = "支付结果确认中,请稍等！";
                        break;
                    case 4000:
                        home.resmsg = "支付失败！";

                        break;
                    case 6001:// 取消
                        home.resmsg = "你取消了支付！";
                        break;
                    default:
                        home.resmsg = "支付失败！";
                        break;
                }
                // A new dialog is made for every result. The query branch leaves it showing until
                // AliPayQueryTask cancels it, and the other branches cancel it at once.
                home.pd = new ProgressDialog(home.getActivity());
                home.pd.setTitle("");
                home.pd.setMessage("加载中,请稍候");
                home.pd.setCancelable(false);
                home.pd.setCanceledOnTouchOutside(false);
                home.pd.show();
                // Only 9000 (done) and 8000 (still confirming) are checked with the server. 6001
                // reports code 3 and stays on the page, and any other code reports code 3 and
                // finishes the activity.
                if (home.code != 9000 && home.code != 8000) {
                    if (home.code == 6001) {
                        home.pd.cancel();
                        ValnoZaInterface.response.responseData(3, home.resmsg);
                        T.showShort(home.getActivity(),home.resmsg);
                    } else {
                        home.pd.cancel();
                        ValnoZaInterface.response.responseData(3, home.resmsg);
                        T.showShort(home.getActivity(), "支付异常啦。。。。");
                        home.getActivity().finish();
                    }
                } else {
                    // 向服务器查询支付结果
                    Thread thread = new AliPayQueryThread(this);
                    // The server query runs off the main thread; AliPayQueryThread stores its
                    // result on home and posts AliPayQueryTask back.
                    thread.start();
                }
                break;
            }
            // what 2 only toasts the object's string form, and other what values are ignored.
            case 2:
                Toast.makeText(home.getActivity(), "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
