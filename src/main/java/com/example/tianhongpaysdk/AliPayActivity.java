/*
 * Builds an Alipay order string from fields of arryinfo plus the platform order id. It then runs
 * PayTask.pay on a worker thread, since that call blocks until the user finishes. It reads the
 * resultStatus code from the reply and reports success, give-up or failure through
 * CommHelper.backout. Success and failure also set the shared static PayHome.backcode.
 */
package com.example.tianhongpaysdk;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tianhong.common.CommHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝：用订单信息调起支付宝，结果经 CommHelper.backout 交回 PayHome
 */
public class AliPayActivity {
	/**
	 * Captures the digits inside resultStatus={...}; a reply containing resultStatus={9000} gives
	 * group 1 = 9000.
	 */
	private static final Pattern STATUS = Pattern.compile("resultStatus=\\{(\\d+)\\}");
	private Activity mActivity;

	public AliPayActivity(Activity frompay) {
		mActivity = frompay;
	}

	public void android_pay(final String orderId, final String[] arryinfo) {
		// Uses indices 0 partner, 7 out_trade_no, 13 subject, 8 total_fee and 3 notify_url, so
		// arryinfo needs at least 14 entries or this throws ArrayIndexOutOfBoundsException.
		final String orderInfo = "partner=\"" + arryinfo[0] + "\"&out_trade_no=\"" + arryinfo[7] + "\"&subject=\"" + arryinfo[13]
				+ "\"&total_fee=\"" + arryinfo[8] + "\"&notify_url=\"" + arryinfo[3] + "\"&trade_no=\"" + orderId + "\"";
		new Thread(new Runnable() {
			public void run() {
				Matcher m = STATUS.matcher(new PayTask(mActivity).pay(orderInfo));
				// With no match the status is empty, which falls through to the failure branch.
				String status = m.find() ? m.group(1) : "";
				if (status.equals("9000")) {
					CommHelper.backout(mActivity, "success", "Alipay", "支付成功", arryinfo[8], arryinfo[7]);
					PayHome.backcode = "success";
				} else if (status.equals("6001")) {
					CommHelper.backout(mActivity, "giveup", "Alipay", "您放弃此次操作", arryinfo[8], arryinfo[7]);
				} else {
					CommHelper.backout(mActivity, "fail", "Alipay", "支付失败", arryinfo[8], arryinfo[7]);
					PayHome.backcode = "fail";
				}
			}
		}).start();
	}
}
