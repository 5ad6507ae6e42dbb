/*
 * Posts the order to the payment platform's Pay_Upmp_ForSDK endpoint as form fields signed with a
 * lowercase MD5. The post runs on a background thread because doPost does network I/O. The
 * platform's reply text is handed to CommHelper.backout with status fail, and PayHome.backcode is
 * set to fail.
 */
package com.example.tianhongpaysdk;

import android.app.Activity;

import com.tianhong.common.CommHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 银联支付：向支付平台提交订单，把平台的答复经 CommHelper.backout 交回 PayHome
 */
public class UpmpPayActivity {
	private Activity mActivity;

	public UpmpPayActivity(Activity frompay) {
		mActivity = frompay;
	}

	public void android_pay(final String orderId, final String[] arryinfo) {
		final List<NameValuePair> payment = new ArrayList<NameValuePair>();
		payment.add(new BasicNameValuePair("corpID", arryinfo[0]));
		payment.add(new BasicNameValuePair("orderID", arryinfo[7]));
		payment.add(new BasicNameValuePair("platOrderID", orderId));
		payment.add(new BasicNameValuePair("money", arryinfo[8]));
		payment.add(new BasicNameValuePair("typeID", arryinfo[14]));
		payment.add(new BasicNameValuePair("notifyURL", arryinfo[3]));
		// The signature input is arryinfo[0], [7], [8] and [6] concatenated with no separators;
		// [6] is used only here and is not sent as a field.
		payment.add(new BasicNameValuePair("signMD5",
				CommHelper.encodeByMD5(arryinfo[0] + arryinfo[7] + arryinfo[8] + arryinfo[6]).toLowerCase()));
		new Thread(new Runnable() {
			public void run() {
				String ret = CommHelper.doPost("https://pay.example/DoSubmit/Pay_Upmp_ForSDK.aspx", payment);
				String[] parts = ret.split("#", 2);
				// An empty reply gives the network-error text. A reply like code#text gives text,
				// and the split limit of 2 keeps any later # inside it. A reply without # is shown
				// whole.
				String msg = ret.length() == 0 ? "网络有误，请检查网络" : parts.length > 1 ? parts[1] : ret;
				CommHelper.backout(mActivity, "fail", "Upmp", msg, arryinfo[8], arryinfo[7]);
				PayHome.backcode = "fail";
			}
		}).start();
	}
}
