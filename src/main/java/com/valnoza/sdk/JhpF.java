/*
 * Shows a QR-code payment page. onCreateView reads the order and two image URLs from the
 * arguments, then loads the "jhp" layout and a "popupwindow" layout from the resource APK. init
 * fills in the product name and amount and hands both URLs to BitmapLoadThread. mHandler (a
 * MergeImageHandler holding this fragment), imageView and mPopupWindow are package-visible so such
 * helpers can reach them. A long press on the image goes to PopupLongClickListener, and dismissing
 * the popup goes to PopupDismissListener.
 */
package com.valnoza.sdk;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.DataManager;

public class JhpF extends Fragment {
	private TextView name_tv,tv_tip;
	private TextView tv_pay_money;
	private Netable verifi;
	private String url1;
	private String url2;
	/**
	 * The system restores the fragment through this constructor; the data comes back from the
	 * arguments.
	 */
	public JhpF() {
	}

	/**
	 * Both URLs travel in the arguments alongside the order, so they come back with it when the
	 * fragment is recreated.
	 */
	public JhpF(Netable verifi,String url1,String url2) {
		super();
		Bundle args = new Bundle();
		args.putSerializable("verifi", verifi);
		args.putString("url1", url1);
		args.putString("url2", url2);
		setArguments(args);
	}

	private WebDialogF agree;
	private FragmentManager manager;
	private RelativeLayout bankcard_rel;
	private ProgressDialog pd;
	/**
	 * Static and mutable, so it is shared by every instance; it matches the channel code HomeF
	 * turns into the type 7 row.
	 */
	public static String paychannel = "100022";
	private ReflectResource resR;
	@SuppressLint("NewApi") 
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		verifi = (Netable) getArguments().getSerializable("verifi");
		url1 = getArguments().getString("url1");
		url2 = getArguments().getString("url2");
		Resources res = GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK);
		resR = new ReflectResource(res, "com.valnoza.libs");
		View v = resR.getResApkLayoutView(getActivity(), "jhp");
		View contentView  = resR.getResApkLayoutView(getActivity(), "popupwindow");
		// A focusable popup as wide as its parent. The non-null background, a BitmapDrawable with
		// no bitmap, is what lets outside touches dismiss it on older platform versions.
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		mPopupWindow.setTouchable(true);
	    mPopupWindow.setOutsideTouchable(true);
	    mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
	    // The listener receives the root view v, which already exists because init runs
	    // afterwards.
	    mPopupWindow.setOnDismissListener(new PopupDismissListener(this,v));
		init(v);
		return v;
	}
	private NetConnection conn;
	private void init(View v) {
		manager = getFragmentManager();
		agree = new WebDialogF();
		// Uses 60000 for both values, where HomeF uses 10000.
		conn = new NetConnection(getActivity(),60000,60000);
		bankcard_rel = (RelativeLayout) resR.getResApkWidgetView(v, "bankcard_rel");
		bankcard_rel.setBackgroundDrawable(resR.getResApkDrawable("ni_background"));
		imageView = (ImageView)resR.getResApkWidgetView(v, "imageView");
		tv_tip    = (TextView)resR.getResApkWidgetView(v, "tv_tip");
		// Starts the background load from inside init; imageView and tv_tip are already assigned
		// above, but pd is not yet.
		getBitmap(url1, url2);
		tv_tip.setText("请长按图片识别二维码");
		imageView.setOnLongClickListener(new PopupLongClickListener(this,v));
		tv_pay_money = (TextView) resR.getResApkWidgetView(v, "tv_pay_money");
		name_tv = (TextView) resR.getResApkWidgetView(v, "name_tv");
		// Unlike HomeF, the name gets a prefix and is not trimmed.
		name_tv.setText("商品名称:"+verifi.getMerinfo().getProductname());
		tv_pay_money.setText(verifi.getPaymoney());
		pd = new ProgressDialog(getActivity());
		pd.setTitle("");
		pd.setMessage("加载中,请稍候");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
	}
	PopupWindow mPopupWindow;
	Handler mHandler = new MergeImageHandler(this);
	ImageView imageView;
	// 两个图片的url
	private void getBitmap(String url1, String url2) {
		new BitmapLoadThread(this,url1, url2).start();
	}
}
