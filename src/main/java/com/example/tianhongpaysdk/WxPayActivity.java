/*
 * All the work happens in the constructor. It registers the app id arryinfo[0] with the WeChat SDK
 * and stops with a failure callback when the installed WeChat supports too low an API level.
 * Otherwise it fills a PayReq and sends it; the payment result does not come back through this
 * class.
 */
package com.example.tianhongpaysdk;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tianhong.common.CommHelper;

/**
 * 微信支付：检查微信后发起支付请求；没有微信时经 CommHelper.backout 把失败交回 PayHome
 */
public class WxPayActivity {

	public WxPayActivity(Activity frompay, String orderId, String[] arryinfo) {
		IWXAPI api = WXAPIFactory.createWXAPI(frompay, arryinfo[0]);
		api.registerApp(arryinfo[0]);
		if (api.getWXAppSupportAPI() < 570425345) {
			CommHelper.backout(frompay, "fail", "wxpay", "当前手机未安装微信或版本太低", arryinfo[8], arryinfo[7]);
			PayHome.backcode = "fail";
			return;
		}
		PayReq req = new PayReq();
		req.appId = arryinfo[0];
		req.partnerId = arryinfo[0];
		req.prepayId = orderId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = arryinfo[7];
		// The timestamp is in Unix seconds.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The MD5 input lists the keys in alphabetical order (appid, noncestr, package, partnerid,
		// prepayid, timestamp) followed by key=arryinfo[6], so changing any req field after this
		// line leaves sign stale.
		req.sign = CommHelper.encodeByMD5("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=" + arryinfo[6]);
		api.sendReq(req);
	}
}
