package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for WeChat's API object (a billing service, not rebuilt). WeChat is never installed
 * here: the supported API level is 0 and no request is sent. A result intent (extras "errCode",
 * "type", "errStr") is handed to the handler as a BaseResp.
 */
public class IWXAPI {
	private final String appId;
	private boolean registered;

	IWXAPI(String appId) {
		this.appId = appId;
	}

	public boolean registerApp(String appId) {
		registered = appId != null;
		return registered;
	}

	/** 0: WeChat is not installed. */
	public int getWXAppSupportAPI() {
		return 0;
	}

	/** WeChat is not installed, so nothing is sent. */
	public boolean sendReq(BaseReq req) {
		return false;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra("errCode")) {
			return false;
		}
		BaseResp resp = new BaseResp(intent.getIntExtra("type", 0));
		resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
		resp.errStr = intent.getStringExtra("errStr");
		handler.onResp(resp);
		return true;
	}
}
