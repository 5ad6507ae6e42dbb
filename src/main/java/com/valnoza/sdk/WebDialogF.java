/*
 * Shows a payment agreement or help page for one channel. setData writes the order, channel and
 * protocol into the arguments, and onCreateView reads them back, inflates the dialog layout, sends
 * ProgressHandler message 0 and starts ServiceProtocolThread with this dialog. loadUrl can be
 * called from any thread, since it posts the load onto mHandler.
 */
package com.valnoza.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.DataManager;

/**
 * 支付协议 / 帮助对话框：向服务器取该支付渠道的协议页地址（protocol "1" 协议，"2" 帮助）并显示
 */
public class WebDialogF extends DialogFragment {
	Netable verifi;
	Netable result;
	String paychannel;
	String protocol;
	NetConnection conn;
	Handler mHandler = new Handler();
	Handler handler = new ProgressHandler(this);
	WebView mywebview;
	View center_progress;
	private ReflectResource resR;

	/** 数据也放进 arguments，系统重建对话框时取回 */
	public WebDialogF() {
		// Creates the bundle up front so setData can fill it; setData has to run before the view
		// is created, because onCreateView is where the values are read.
		setArguments(new Bundle());
	}

	public void setData(Netable verifi, String paychannel, String protocol) {
		getArguments().putSerializable("verifi", verifi);
		getArguments().putString("paychannel", paychannel);
		getArguments().putString("protocol", protocol);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		verifi = (Netable) getArguments().getSerializable("verifi");
		paychannel = getArguments().getString("paychannel");
		protocol = getArguments().getString("protocol");
		resR = new ReflectResource(GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK), "com.valnoza.libs");
		View v = resR.getResApkLayoutView(getActivity(), "dialog_web");
		mywebview = (WebView) resR.getResApkWidgetView(v, "mywebview");
		center_progress = resR.getResApkWidgetView(v, "center_progress");
		resR.getResApkWidgetView(v, "close_btn").setOnClickListener(new DismissClickListener(this));
		mywebview.setWebViewClient(new WebViewClientImpl(this));
		mywebview.setWebChromeClient(new WebProgressChromeClient(this));
		conn = new NetConnection(getActivity(), 10000, 10000);
		handler.sendEmptyMessage(0);
		new ServiceProtocolThread(this).start();
		return v;
	}

	void loadUrl(WebView view, String url) {
		// mHandler was built on the thread that constructed the dialog, so the WebView call runs
		// on that thread rather than the caller's.
		mHandler.post(new LoadUrlRunnable(this, view, url));
	}
}
