/*
 * Shows a WeChat QR payment page. The order and the image address come from the fragment
 * arguments, the product name and amount are filled in, and QrDownloadThread is started with this
 * fragment and the address. mHandler is a QrImageHandler bound to this fragment rather than a
 * plain Handler. A long press on the image goes to QrLongClickListener, and the popup built here
 * is dismissed through AlphaResetDismissListener, which receives the page's root view.
 */
package com.valnoza.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.util.DataManager;

/**
 * 微信扫码支付页：下载二维码图片显示，长按打开扫码指引
 */
public class WxF extends Fragment {
	public static String paychannel = "100005";
	Netable verifi;
	private String url;
	Bitmap bitmap;
	Handler mHandler = new QrImageHandler(this);
	ImageView imageView;
	TextView tv_tip;
	PopupWindow mPopupWindow;
	private ReflectResource resR;

	/**
	 * Needed by the system to re-create the fragment; the data then comes from the saved
	 * arguments.
	 */
	public WxF() {
	}

	public WxF(Netable verifi, String url) {
		super();
		Bundle args = new Bundle();
		args.putSerializable("verifi", verifi);
		args.putString("url", url);
		setArguments(args);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		verifi = (Netable) getArguments().getSerializable("verifi");
		url = getArguments().getString("url");
		Resources res = GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK);
		resR = new ReflectResource(res, "com.valnoza.libs");
		View v = resR.getResApkLayoutView(getActivity(), "wx_qr");
		imageView = (ImageView) resR.getResApkWidgetView(v, "imageView");
		tv_tip = (TextView) resR.getResApkWidgetView(v, "tv_tip");
		TextView name_tv = (TextView) resR.getResApkWidgetView(v, "name_tv");
		TextView tv_pay_money = (TextView) resR.getResApkWidgetView(v, "tv_pay_money");
		name_tv.setText("商品名称:" + verifi.getMerinfo().getProductname());
		tv_pay_money.setText(verifi.getPaymoney());
		// Full width, content height and focusable, so the popup takes key and touch input while
		// it is shown.
		mPopupWindow = new PopupWindow(resR.getResApkLayoutView(getActivity(), "popupwindow"), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOnDismissListener(new AlphaResetDismissListener(this, v));
		imageView.setOnLongClickListener(new QrLongClickListener(this));
		new QrDownloadThread(this, url).start();
		return v;
	}
}
