/*
 * Creates a WeChat unified order, then launches payment. A progress dialog opens first; in the
 * background the XML from genProductArgs is posted and the reply decoded by decodeXml into a map,
 * which is then kept in WxF2.resultunifiedorder, with return_msg shown.
 */
package com.valnoza.sdk;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Map;

final class WxUnifiedOrderTask extends AsyncTask {
	final WxF2 owner;

	WxUnifiedOrderTask(WxF2 owner) {
		this.owner = owner;
	}

	private ProgressDialog progressDialog;

	@Override
	protected final Object doInBackground(Object[] params) {
		// 获取预支付ID
		String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
		String entity = owner.genProductArgs();

		Log.i("WxF2", entity);

		byte[] buf = net.sourceforge.simcpux.Util.httpPost(url, entity);
		// new String decodes the reply bytes with the platform default charset.
		String content = new String(buf);
		Log.i("WxF2", content);
		return owner.decodeXml(content);
	}

	@Override
	protected final void onPostExecute(Object o) {
		Map resultunifiedorder = (Map) o;
		owner.resultunifiedorder = resultunifiedorder;
		owner.tv_tip.setText("欢迎您体验微信支付:" + resultunifiedorder.get("return_msg"));
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// 接口调用结果
		String retcode = (String) resultunifiedorder.get("return_code");
		Object prepay_id = resultunifiedorder.get("prepay_id");

		// Payment goes ahead only when return_code is not FAIL, ignoring case, and a prepay_id
		// came back; genPayReq is then called before sendPayReq.
		if (!retcode.equalsIgnoreCase("FAIL") && prepay_id != null)
		/**
		 * 生成请求参数
		 */
		{
			owner.genPayReq();
			owner.sendPayReq();

		}
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = ProgressDialog.show(owner.getActivity(), "提示:", "调起微信支付开始");
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

}
