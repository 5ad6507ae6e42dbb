/*
 * Runs the phone-bill payment screen: it reads the order stored as a Netable under the "verifi"
 * extra, shows the amount and a three-step progress bar, and lets the user pay by WeChat or
 * Alipay. Each choice shows the loading dialog and starts an order thread (WxOrderThread or
 * AliPayOrderThread) given this activity. wxpay opens the WeChat H5 pay plugin with the token from
 * resultunifiedorder, and aliPay runs an AliPayTask on verifi's Alipay order info. Outcomes arrive
 * through onActivityResult, or through onResume when isArouse is set, and both start a
 * PayResultThread. The back key calls paymentComplete, which reports through
 * ValnoZaInterface.response and finishes.
 */
package com.valnoza.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.DataManager;
import com.valnoza.sdk.util.MyApplication;
import com.valnoza.sdk.util.T;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;

/**
 * 话费卡支付界面
 */
public class BillPaymentActivity extends Activity {
	private final String TAG = "AliF2";

	// 商户相关资料
	Netable verifi;
	Netable wxResult = null;
	Netable aliResult = null;
	Netable result = null;
	int code = 0; // 返回码
	String resmsg = "";

	/**
	 * Message that paymentComplete passes on; the non-success branch of onActivityResult sets it
	 * to this same text.
	 */
	String errorMsg = "你取消了支付";
	/**
	 * When true, the next onResume clears it and queries the order status once.
	 */
	public boolean isArouse = false;
	/**
	 * Only 0 makes paymentComplete report code 2; the initial -99 and the 9999 set on a
	 * non-success result both report 3.
	 */
	int errorCode = -99;// -99初始化

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = SDK_PAY_FLAG + 1;

	/**
	 * The step animation also posts jumpRunnable on this handler, so onStop can cancel it through
	 * the same object.
	 */
	Handler mAliHandler = new PayResultHandler(this);
	
	/**
	 * Goes 1, 2, 3; changeStepSelect advances it and does nothing once it reaches 3.
	 */
	private int stepIndex = 1;
	
	
	NetConnection conn;
	ProgressDialog pd;

	/**
	 * 相关资源
	 */
	private ReflectResource resR;

	// general
	private ImageButton zsht_head_back;
	private TextView title;
	private TextView tvAmt;
	private ImageView paymentIcon;
	private Button wechatPay;
    private Button aliPay;
	private Button btnBack;
	// 等待
	private ImageView waitingIcon;
	// 步骤连线
	private ImageView billTopLine1;
	private ImageView billTopLine2;
	private ImageView billTopLine3;
	// 步骤
	private ImageView billStep1;
	private ImageView billStep2;
	private ImageView billStep3;
	
	// 下单结果
	Map<String, String> resultunifiedorder;
	
	// 当前界面当前阶段页面showing
	private View step1Layout;
	private View step2Layout;
	private View step3Layout;

	/**
	 * 微信api
	 */
	IWXAPI msgApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The no-title feature must be requested before setContentView adds content; the layout is
		// inflated from the external resource APK even before super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Resources resources = GetOtherApkRes.getResources(this, DataManager.ResAPK);
		resR = new ReflectResource(resources, "com.valnoza.libs");
		View view = resR.getResApkLayoutView(this, "activity_bill_payment");
		
		super.onCreate(savedInstanceState);
		setContentView(view);
		// 初始化组件
		buildComponents(view);
		// buildComponents must run first, since initComponents and bindListeners use the widgets
		// it looks up.
		initComponents();
		
		bindListeners();

		
	}
	
	//绑定事件
	private void bindListeners(){
		//返回按钮
		zsht_head_back.setOnClickListener(new PaymentCompleteClickListener(this));
		//支付选项
		wechatPay.setOnClickListener(new WxTypeClickListener(this));
        aliPay.setOnClickListener(new AliTypeClickListener(this));
		//结束页
		btnBack.setOnClickListener(new PaymentCompleteButtonListener(this));

	}
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed by returning true after reporting, so the default back handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			paymentComplete();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
	
	final void paymentComplete(){
		if (errorCode == 0) {
			ValnoZaInterface.response.responseData(2, errorMsg);
		} else {
			ValnoZaInterface.response.responseData(3, errorMsg);
		}
		this.finish();
	}
	

	
	
	private void initComponents(){
		//整体组件
		zsht_head_back.setImageDrawable(resR.getResApkDrawable("zsht_btn_title_back_normal"));
		paymentIcon.setImageDrawable(resR.getResApkDrawable("payment_icon"));
		wechatPay.setBackgroundDrawable(resR.getResApkDrawable("bill_wechat_pay_btn"));
        aliPay.setBackgroundDrawable(resR.getResApkDrawable("bill_ali_pay_btn"));
		btnBack.setBackgroundDrawable(resR.getResApkDrawable("bill_wechat_pay_btn"));
		
		//返回按钮
		StateListDrawable backBg = new StateListDrawable();
		// The not-pressed and pressed entries exclude each other, so the normal image shows until
		// the button is pressed.
		backBg.addState(new int[] { -android.R.attr.state_pressed }, resR
				.getResApkDrawable("back_nomal"));
		backBg.addState(new int[] { android.R.attr.state_pressed }, resR
				.getResApkDrawable("zsht_btn_title_back_press"));
		zsht_head_back.setBackgroundDrawable(backBg);
		
		//标题
		title.setText("话费卡支付");

		//初始状态时间等待
		waitingIcon.setImageDrawable(resR.getResApkDrawable("activity_bill_payment_waiting"));
		
		//金额
		verifi = (Netable) getIntent().getExtras().getSerializable("verifi");
		// Needs the launching intent to carry extras with a "verifi" entry; a pay money of 50
		// shows as 话费面额50元.
		tvAmt.setText("话费面额" + verifi.getPaymoney()  + "元");

		
		//步骤区域默认第一步
		StateListDrawable step1Bg = new StateListDrawable();
		// Each step icon and line gets its own normal/selected pair, so setSelected alone switches
		// its image.
		step1Bg.addState(new int[] { -android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_step_normal"));
		step1Bg.addState(new int[] { android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_step_selected"));
		billStep1.setBackgroundDrawable(step1Bg);
		
		StateListDrawable step2Bg = new StateListDrawable();
		step2Bg.addState(new int[] { -android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_step_normal"));
		step2Bg.addState(new int[] { android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_step_selected"));
		billStep2.setBackgroundDrawable(step2Bg);
		
		StateListDrawable step3Bg = new StateListDrawable();
		step3Bg.addState(new int[] { -android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_step_normal"));
		step3Bg.addState(new int[] { android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_step_selected"));
		billStep3.setBackgroundDrawable(step3Bg);
		
		StateListDrawable line1Bg = new StateListDrawable();
		line1Bg.addState(new int[] { -android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_line_step_normal"));
		line1Bg.addState(new int[] { android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_line_step_selected"));
		billTopLine1.setBackgroundDrawable(line1Bg);
		
		StateListDrawable line2Bg = new StateListDrawable();
		line2Bg.addState(new int[] { -android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_line_step_normal"));
		line2Bg.addState(new int[] { android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_line_step_selected"));
		billTopLine2.setBackgroundDrawable(line2Bg);
		
		StateListDrawable line3Bg = new StateListDrawable();
		line3Bg.addState(new int[] { -android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_line_step_normal"));
		line3Bg.addState(new int[] { android.R.attr.state_selected }, resR
				.getResApkDrawable("bill_line_step_selected"));
		billTopLine3.setBackgroundDrawable(line3Bg);

		//第一步
		billTopLine1.setSelected(true);
		billStep1.setSelected(true);
	}
	
	

	private void buildComponents(View view) {

		// general
		zsht_head_back = (ImageButton) resR.getResApkWidgetView(view,
				"zsht_head_back");

		title = (TextView) resR.getResApkWidgetView(view,
				"title");
		
		tvAmt = (TextView) resR.getResApkWidgetView(view,
				"tvAmt");
		
		waitingIcon = (ImageView) resR.getResApkWidgetView(view, "waitingIcon");

		paymentIcon = (ImageView) resR.getResApkWidgetView(view,
				"paymentIcon");

		billTopLine1 = (ImageView) resR.getResApkWidgetView(view, "billTopLine1");
		billTopLine2 = (ImageView) resR.getResApkWidgetView(view, "billTopLine2");
		billTopLine3 = (ImageView) resR.getResApkWidgetView(view, "billTopLine3");

		billStep1 = (ImageView) resR.getResApkWidgetView(view, "billStep1");
		billStep2 = (ImageView) resR.getResApkWidgetView(view, "billStep2");
		billStep3 = (ImageView) resR.getResApkWidgetView(view, "billStep3");


		wechatPay = (Button) resR.getResApkWidgetView(view,
				"wechatPay");
        aliPay = (Button) resR.getResApkWidgetView(view,
                "aliPay");
		
        btnBack = (Button) resR.getResApkWidgetView(view,
                "btnBack");
		
		step1Layout = resR.getResApkWidgetView(view,
				"step1Layout");
		step2Layout = resR.getResApkWidgetView(view,
				"step2Layout");
		step3Layout = resR.getResApkWidgetView(view,
				"step3Layout");

	
		//加载对话框
		pd = new ProgressDialog(this);
		pd.setTitle("");
		pd.setMessage("加载中,请稍候");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);

		conn = new NetConnection(this, 10000, 10000);

	}

	/**
	 * The same instance is posted by changeStepSelect and removed in onStop; a new instance could
	 * not be removed.
	 */
	private Runnable jumpRunnable = new StepSelectRunnable(this);
	
	final void changeStepSelect() {
		
		if(stepIndex == 1){
			stepIndex += 1;
			
			step1Layout.setVisibility(View.GONE);
			step2Layout.setVisibility(View.VISIBLE);
			
			// first change 线
			billTopLine1.setSelected(false);
			billTopLine2.setSelected(true);
			
			billStep1.setSelected(false);
			billStep2.setSelected(true);
			
			
			mAliHandler.postDelayed(jumpRunnable, 1000 * 2);
		} else if(stepIndex == 2){
			stepIndex += 1;
			
			step2Layout.setVisibility(View.GONE);
			step3Layout.setVisibility(View.VISIBLE);
			
			// first change 线
			billTopLine2.setSelected(false);
			billTopLine3.setSelected(true);
			// second change 小方块
			
			billStep2.setSelected(false);
			billStep3.setSelected(true);
		}
		
	}

	final void typeWX() {
		// The dialog is shown before the thread starts and is not dismissed here.
		pd.show();
		new WxOrderThread(this).start();
	}

	public void wxpay() {
		// 微信支付结果页 wxapi.WXPayEntryActivity 从这里取订单和支付页
		((MyApplication) getApplication()).putObject("org_order", verifi);
		((MyApplication) getApplication()).putObject("home_f", this);
		// Order and activity are stored before the support check, so they are in the application
		// even when WeChat cannot be used; the installed API level is compared with a fixed
		// minimum.
		boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
		
		if (isPaySupported) {
			
			Toast.makeText(getApplicationContext(), "当前手机支持微信支付",
					Toast.LENGTH_SHORT).show();
		    RequestMsg msg = new RequestMsg();
	        // resultunifiedorder must already hold a token_id when this runs, and msgApi must
	        // already be set.
	        msg.setTokenId(resultunifiedorder.get("token_id"));
	        msg.setTradeType(MainApplication.PAY_WX_WAP);//微信wap支付
	        PayPlugin.unifiedH5Pay(this, msg);		
			// Returning here limits the not-supported toast to the other case.
			return;
		}
		
		Toast.makeText(getApplicationContext(), "当前手机未安装微信或版本太低",
				Toast.LENGTH_SHORT).show();
	}

    final void typeAli(){
        pd.show();
        new AliPayOrderThread(this).start();
    }


    public void aliPay(){
        // The order string comes ready-made from verifi; unlike AliF2.pay, nothing is built or
        // signed in this activity.
        final String orderInfo =
                verifi.getAlipayorderinfo();   // 订单信息

        Runnable payRunnable = new AliPayTask(this, orderInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null intent only shows a message; errorCode and errorMsg keep their values.
		if (data == null) {
			T.showShort(getApplicationContext(), "数据错误");
		} else {
			Bundle bundle = data.getExtras();
			String resultCode1 = bundle.getString("resultCode");
			// Only a resultCode equal to success, ignoring case, leads to a status query; any
			// other or missing code marks the payment cancelled with 9999.
			if (!TextUtils.isEmpty(resultCode1)
					&& "success".equalsIgnoreCase(resultCode1)) {
				queryOrdersStatus();
			} else {
				errorMsg = "你取消了支付";
				errorCode = 9999;
				T.showShort(getApplicationContext(), "未支付，亲！");
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void queryOrdersStatus() {

		// Each call builds a new non-cancelable dialog and assigns it to pd before showing it.
		pd = new ProgressDialog(this);
		pd.setTitle("");
		pd.setMessage("加载中,请稍候");
		pd.setCancelable(false);// 不可以用“返回键”取消
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		// 支付结果查询线程
		new PayResultThread(this).start();

	}

	/***
	 * 加个停止掉handler的操作
	 */
	@Override
	protected void onStop() {
		// Removes a pending jumpRunnable so no step change fires while the activity is stopped.
		mAliHandler.removeCallbacks(jumpRunnable);
		super.onStop();
	}

	/**
	 * 支付状态查询
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isArouse) {
			// Cleared before querying, so one resume triggers one query.
			isArouse = false;// 赋值默认值
			queryOrdersStatus();
		}
		
	}
}
