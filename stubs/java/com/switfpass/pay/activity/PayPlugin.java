package com.switfpass.pay.activity;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.bean.RequestMsg;

/**
 * Stand-in for SwiftPass's H5 payment plug-in (a billing service, not rebuilt): it can't reach
 * WeChat here, so it says so and pays nothing.
 */
public class PayPlugin {

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		Toast.makeText(activity, "未能打开微信支付", Toast.LENGTH_SHORT).show();
	}
}
