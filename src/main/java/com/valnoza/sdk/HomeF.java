/*
 * Shows the payment channel list. onCreateView reads the order from the fragment arguments and
 * loads the "home" layout from a separate resource APK. init then turns each channel code in the
 * order into one or two Card rows for MyAdapter. Taps go to CardItemClickListener, which receives
 * this fragment. Each type* method shows the shared progress dialog and starts a worker thread
 * that also receives this fragment. The package-visible fields left unset here are therefore
 * reachable by those helpers.
 */
package com.valnoza.sdk;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Card;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.entities.Paychannelinfo;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.DataManager;
import com.valnoza.sdk.util.MyApplication;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Map;

/**
 * The channel list; verifi comes through the arguments, so the system can recreate it after process
 * death.
 */
public class HomeF extends Fragment {
	private ListView mListView;
	/**
	 * Package-visible so the helpers that receive this fragment can read the order; it is
	 * reassigned from the arguments on every onCreateView.
	 */
	Netable verifi;
	private MyAdapter adapter;
	private TextView tv_pay_money, name_tv;
	private String APPID;
	public HomeF() {
	}

	/**
	 * The order is kept only in the arguments bundle, not in the field, so onCreateView must read
	 * it back; putSerializable requires Netable to be Serializable.
	 */
	public HomeF(Netable verifi) {
		super();
		Bundle args = new Bundle();
		args.putSerializable("verifi", verifi);
		setArguments(args);
	}
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Requires the arguments set by the one-argument constructor; after the empty constructor,
		// getArguments() returns null.
		verifi = (Netable) getArguments().getSerializable("verifi");
		// 获取其它APK 皮肤
		Resources res = GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK);
		// Layouts, widgets and drawables are looked up by name in the resource APK under package
		// "com.valnoza.libs", so every name used below must exist there.
		resR = new ReflectResource(res, "com.valnoza.libs");
		View v = resR.getResApkLayoutView(getActivity(), "home");
		// Built before init and setListener, so it already exists by the time any row can be
		// tapped.
		conn = new NetConnection( getActivity(),10000,10000);
		init(v);
		setListener();
		return v;
	}

	/**
	 * Filled anew on each onCreateView by init and shared with the adapter.
	 */
	ArrayList<Card> cardList = new ArrayList<Card>();
	Netable result = null;
	Netable bankResult = null;
	Netable netableResult = null;
	Netable wxResult = null;
	Netable aliResult = null;
	ArrayList<String> typeResult = new ArrayList<String>();
	ArrayList<ArrayList<String>> numberResult = new ArrayList<ArrayList<String>>();
	/**
	 * Result code 3 is reported through the static listener, so ValnoZaInterface.refreshCallBack
	 * must have been called first.
	 */
	private void paramsError(String string) {
		ValnoZaInterface.response.responseData(3, string);
	}

	int code=0;
	private void init(View v) {
		// Rows follow the server's channel order and unknown codes add no row. Code 100002 adds
		// two rows, debit (type 1) and credit (type 2), so cardList can be longer than the channel
		// list. Example: channels 100002 and 100005 give three rows, with types 1, 2 and 5.
		ArrayList<Paychannelinfo> npayIChannelInfo = verifi.getPaychannelinfo();
		// Cleared first because onCreateView runs again whenever the view is recreated, and the
		// adapter shares this same list.
		cardList.clear();
		for (int i = 0; i < npayIChannelInfo.size(); i++) {
			if ("100002".equals(npayIChannelInfo.get(i).getPaychannel())) {
				Card card = new Card();
				// The id is also the drawable name MyAdapter looks up in the resource APK, so a
				// drawable with that name must exist there.
				card.setId("zsht_debit");
				card.setName("储蓄卡");
				card.setType(1);
				cardList.add(card);
				Card credit = new Card();
				credit.setId("zsht_credit");
				credit.setType(2);
				credit.setName("信用卡");
				cardList.add(credit);
				
			} else if ("100003".equals(npayIChannelInfo.get(i).getPaychannel())) {
				Card czk = new Card();
				czk.setType(4);
				czk.setId("czk_logo");
				czk.setName("充值卡");
				cardList.add(czk);
			}else if ("100004".equals(npayIChannelInfo.get(i).getPaychannel())) {
				Card dk = new Card();
				dk.setType(3);
				dk.setId("dk_logo");
				dk.setName("游戏点卡");
				cardList.add(dk);
			}else if ("100005".equals(npayIChannelInfo.get(i).getPaychannel())) {
				Card wx = new Card();
				wx.setType(5);
				wx.setId("wx_logo");
				wx.setName("微信支付");
				cardList.add(wx);
			}else if ("100006".equals(npayIChannelInfo.get(i).getPaychannel())) {
				Card ali = new Card();
				ali.setType(6);
				ali.setId("ali_logo");
				ali.setName("支付宝");
				cardList.add(ali);
			}else if ("100022".equals(npayIChannelInfo.get(i).getPaychannel())) {
				Card jhp = new Card();
				jhp.setType(7);
				jhp.setId("valnoza_logo");
				jhp.setName("聚合富支付");
				cardList.add(jhp);
			}else if ("100013".equals(npayIChannelInfo.get(i).getPaychannel())) {
				Card jhp = new Card();
				jhp.setType(8);
				jhp.setId("valnoza_bill_payment");
				jhp.setName("话费卡支付");
				cardList.add(jhp);
			}
		}
		// One dialog per view; back and outside touches cannot cancel it, so it stays up until
		// code elsewhere dismisses it.
		pd = new ProgressDialog(getActivity());
		pd.setTitle("");
		pd.setMessage("加载中,请稍候");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
		mListView = (ListView) resR.getResApkWidgetView(v, "mListView");
		// The adapter keeps this list itself, not a copy.
		adapter = new MyAdapter(getActivity(), "pp_home_grid_item", cardList,resR);
		mListView.setAdapter(adapter);
		tv_pay_money = (TextView) resR.getResApkWidgetView(v, "tv_pay_money");
		name_tv = (TextView) resR.getResApkWidgetView(v, "name_tv");
		name_tv.setText(verifi.getMerinfo().getProductname().trim());
		tv_pay_money.setText(verifi.getPaymoney());
	}
	private void setListener() {
		mListView.setOnItemClickListener(new CardItemClickListener(this));
	}
	ProgressDialog pd;
	/**
	 * Each type* method shows the dialog before starting its thread and passes this fragment, so
	 * the thread can reach pd, conn and the result fields.
	 */
	final void typeRecharge(){
		pd.show();
		new RechargeThread(this).start();
	}
	final void typePlay(){
		
		pd.show();
		new PlayNumberThread(this).start();
	}
	final void typeWX(){
		pd.show();
		new WxPayOrderThread(this).start();
	}
	final void typeAli(){
		pd.show();
		new AliOrderThread(this).start();
		
	}
	final void typeJhp(){
		pd.show();
		new ScanCodeThread(this).start();
	}
	final void doBankCardInit(String flag) {
		
		pd.show();
		new QuickPayThread(this,flag).start();

	}
	NetConnection conn;
	private ReflectResource resR;
	Map<String, String> resultunifiedorder;
	Handler mAliHandler = new AliPayHandler(this);
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private final String TAG = "AliF2";
	String resmsg="";
	/**
	 * Runs the Alipay task on a new thread with the server-prepared order string from verifi, so
	 * the call does not block the UI thread.
	 */
	public void pay(View v) {
	
		String orderInfo =verifi.getAlipayorderinfo();    //订单信息
		HomeAliPayTask aliPayTask = new HomeAliPayTask(this,orderInfo);
		Thread payThread = new Thread(aliPayTask);
		payThread.start();
	}
	IWXAPI msgApi;
	private PayReq req;
	/**
	 * resultunifiedorder must already hold a token_id entry when this runs. The application object
	 * stores the hosting activity, not this fragment.
	 */
	public void wxpay(){
		// 微信支付结果页 wxapi.WXPayEntryActivity 从这里取订单和支付页
		((MyApplication) getActivity().getApplication()).putObject("org_order", verifi);
		((MyApplication) getActivity().getApplication()).putObject("home_f", getActivity());
		// Compares the API level reported through msgApi with a fixed minimum. At a lower value
		// only a toast is shown and nothing is reported to the listener.
		boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
        if(isPaySupported){
        	Toast.makeText(getActivity(), "当前手机支持微信支付", Toast.LENGTH_SHORT).show();
        	RequestMsg msg = new RequestMsg();
            //充值请求token获取地址：token_id
        	msg.setTokenId(resultunifiedorder.get("token_id"));
        	msg.setTradeType(MainApplication.PAY_WX_WAP);//微信wap(浏览器)支付类型固定     MainApplication.PAY_WX_WAP
        	PayPlugin.unifiedH5Pay(getActivity(), msg);
        }else
        	Toast.makeText(getActivity(), "当前手机未安装微信或版本太低", Toast.LENGTH_SHORT).show();
	
	}
}
