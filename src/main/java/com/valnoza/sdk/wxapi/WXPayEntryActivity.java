/*
 * Receives the WeChat SDK's result after a payment. onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls back onResp. A payment response with ERR_OK starts
 * QueryResultThread to confirm the order with the server, and the loading dialog stays up until
 * QueryResultRunnable reads result. Cancel and every other error code report code 3 with the
 * chosen message and finish.
 */
package com.valnoza.sdk.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.GetResource;
import com.valnoza.sdk.util.MyApplication;
import com.valnoza.sdk.util.T;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	private String APP_ID;
	private int code;
	private String msg;
	MyApplication app;
	ProgressDialog pd;
	Netable verifi;
	Netable result;
	
	NetConnection conn = new NetConnection(this, 10000, 10000);
	Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GetResource.initResource(this);
		app=(MyApplication)getApplication();
		// The order must already be stored in the application object; a missing entry fails at
		// getAppid.
		verifi = (Netable) app.getObject("org_order");//用户传过来的总的参数
		APP_ID = verifi.getAppid();
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent returning the latest delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	
		Log.i(TAG, "onPayFinish, errCode = " + resp.errCode);
		GetResource.initResource(this);
		// 5: 微信支付的回调类型
		if (resp.getType() == 5) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// Only the payment response type reaches here; other response types are ignored and the
		// activity stays open.
		this.code=resp.errCode;
			switch (code) {
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				msg = "你取消了支付！";
				break;
			case BaseResp.ErrCode.ERR_COMM:
				msg = "支付失败！";
				break;
			case BaseResp.ErrCode.ERR_OK:
				msg = "支付已完成！";
				break;
			default:
				msg = "支付失败！";
				break;
			}
		pd = new ProgressDialog(this);
		pd.setTitle("");
		pd.setMessage("加载中,请稍候");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		if(code==BaseResp.ErrCode.ERR_OK){
			// Read again so the query uses the order currently stored, not the one read in
			// onCreate.
			verifi = (Netable) app.getObject("org_order");//用户传过来的总的参数
			Log.i(TAG, "原始订单信息:" + verifi);
			new QueryResultThread(this).start();
		}else if(code==BaseResp.ErrCode.ERR_USER_CANCEL){
			// On the failure paths the dialog just shown is cancelled at once.
			pd.cancel();
			ValnoZaInterface.response.responseData(3, msg);
			Log.i(TAG, "result is null ----- 3");
			finish();
	
		}else{
			pd.cancel();
			ValnoZaInterface.response.responseData(3, msg);
			Log.i(TAG, "result is null ----- 3");
			T.showShort(this, "支付失败了，我们在试一次吧！");
			finish();
		}
		}
	}
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

}
