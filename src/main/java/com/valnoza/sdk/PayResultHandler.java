/*
 * Handles payment result messages on the activity's behalf. A what=1 message carries a result
 * string whose status code is stored in the activity and mapped to a message; a progress dialog is
 * then shown, and codes 9000 and 8000 hand off to PayQueryThread, which posts PayQueryCallback to
 * close the dialog and settle the outcome. Other codes close the dialog at once and set errorCode.
 * A what=2 message only shows its object in a toast.
 */
package com.valnoza.sdk;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valnoza.sdk.entities.PayResult;
import com.valnoza.sdk.util.T;

/**
 * 
 *  @Description：支付宝支付结果回调handler
 
 */
@SuppressLint("HandlerLeak")
final class PayResultHandler extends Handler			                                            {
    final BillPaymentActivity activity;
	PayResultHandler(BillPaymentActivity activity){
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			/**
			 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
			 */
			String resultInfo = payResult.getResultStatus();
			// The status string must be numeric, so for example "6001" becomes code 6001 and the
			// text "你取消了支付！".
			activity.code = Integer.valueOf(resultInfo);
			Log.i("AliF2", "返回码：" + activity.code);
			switch (activity.code) {
			case 9000:
				activity.resmsg = "支付已完成！";
				break;
			case 8000:
				activity.resmsg = "支付结果确认中,请稍等！";
				break;
			case 6001:
				activity.resmsg = "你取消了支付！";
				break;
			case 4000:
				activity.resmsg = "支付失败！";
				break;
			default:
				activity.resmsg = "支付失败！";
				break;
			}
			activity.pd = new ProgressDialog(activity);
			activity.pd.setTitle("");
			activity.pd.setMessage("加载中,请稍候");
			activity.pd.setCancelable(false);
			activity.pd.setCanceledOnTouchOutside(false);
			activity.pd.show();
			// Codes 9000 and 8000 are confirmed by a server query before any outcome is set; 6001
			// keeps its own errorCode, every other code becomes 9999.
			if (activity.code == 9000
					|| activity.code == 8000) {
                new PayQueryThread(this).start();
			} else if (activity.code == 6001) {
				activity.pd.cancel();
				activity.errorMsg = activity.resmsg;
				activity.errorCode = 6001;
			} else {
				activity.pd.cancel();
				activity.errorMsg = activity.resmsg;
				activity.errorCode = 9999;
				T.showShort(activity.getApplicationContext(), "支付异常啦。。。。");
			}
			break;
		case 2:
			Toast.makeText(activity.getApplicationContext(), "检查结果为：" + msg.obj,
					Toast.LENGTH_SHORT).show();
			 break;
		default:
			break;
		}
	}
}
