/*
 * Handles an Alipay payment result. AliPayRunnable sends what=1 with the raw result string; its
 * status is parsed, mapped to resmsg, and a progress dialog is shown. Codes 9000 and 8000 start
 * AliOrderQueryThread, which closes the dialog later through AliOrderQueryRunnable; other codes
 * close it at once and report code 3.
 */
package com.valnoza.sdk;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.entities.PayResult;
import com.valnoza.sdk.util.MyApplication;

final class AliPayHandler2 extends Handler {
	final AliF2 owner;

	AliPayHandler2(AliF2 owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			// resultStatus must be a numeric string, since the following Integer.valueOf throws
			// NumberFormatException otherwise.
			String resultInfo = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功
			owner.code = Integer.valueOf(resultInfo);
			Log.i("AliF2", "返回码：" + owner.code);
			switch (owner.code) {
			case 9000:
				owner.resmsg = "支付已完成！";
				break;
			case 8000:
				owner.resmsg = "支付结果确认中,请稍等！";
				break;
			case 6001:
				owner.resmsg = "你取消了支付！";
				break;
			case 4000:
				owner.resmsg = "支付失败！";
				break;
			// Any unlisted code gets the same generic failure text as 4000.
			default:
				owner.resmsg = "支付失败！";
				break;
			}
			owner.pd = new ProgressDialog(owner.getActivity());
			owner.pd.setTitle("");
			owner.pd.setMessage("加载中,请稍候");
			owner.pd.setCancelable(false);
			owner.pd.setCanceledOnTouchOutside(false);
			owner.pd.show();
			// 8000 is still being confirmed: the server is asked, as for 9000
			if (owner.code == 9000 || owner.code == 8000) {
				// org_order is read here, before the thread starts, because AliOrderQueryThread
				// sends this verifi to the server.
				owner.app = (MyApplication) owner.getActivity().getApplication();
				owner.verifi = (Netable) owner.app.getObject("org_order");
				Log.i("AliF2", "原始订单信息:" + String.valueOf(owner.verifi));
				new AliOrderQueryThread(this).start();

			}
			else if (owner.code == 6001) {
				// A cancel (6001) reports code 3 but leaves the activity open; every other failing
				// code below also finishes it.
				owner.pd.cancel();
				ValnoZaInterface.response.responseData(3, owner.resmsg);
				Log.i("AliF2", "result is null ----- 3");
			}
			else {
				owner.pd.cancel();

				ValnoZaInterface.response.responseData(3, owner.resmsg);
				Log.i("AliF2", "result is null ----- 3");
				owner.getActivity().finish();

			}
			break;
		}
		case 2: {
			Toast.makeText(owner.getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}

		default:
			break;
		}
	}
}
