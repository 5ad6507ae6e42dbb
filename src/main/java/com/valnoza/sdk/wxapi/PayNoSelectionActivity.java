/*
 * Hosts one payment-method fragment in the body container, chosen by the ACTION_FLAG extra of the
 * launching intent. onCreate inflates the layout from an external resource package through
 * ReflectResource, then calls buildComponents, initComponents and bindListeners in that order.
 * initComponents needs pd and the views that buildComponents creates. The fields actionFlag,
 * verifi, agree, conn, pd, mHandler, typeResult and numberResult are package-visible so that the
 * listeners and worker classes here can read and fill them.
 */
package com.valnoza.sdk.wxapi;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.JhpF;
import com.valnoza.sdk.PaymentF;
import com.valnoza.sdk.RechargeF;
import com.valnoza.sdk.WebDialogF;
import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.DataManager;

import java.util.ArrayList;

/**
 * @ClassName: PayNoSelectionActivity
 * @Description:此类用于展示其他支付方式
 */
public class PayNoSelectionActivity extends FragmentActivity {
	private Button zsht_head_right;
	private LinearLayout body;
	private ImageView title;
	private ImageButton zsht_head_back;
	/**
	 * PlayNumberThread fills this: entry i holds the quota values for the stock name at typeResult
	 * index i, so both lists grow in step.
	 */
	ArrayList<ArrayList<String>> numberResult = new ArrayList<ArrayList<String>>();
	ArrayList<String> typeResult = new ArrayList<String>();
	Netable verifi;
	NetConnection conn;
	public static final String VERIFI = "verifi";
	public static final String PAY_MONEY = "pay_money";
	public static final String PRODUCT_NAME = "product_name";
	public static final String ORDER_ID = "order_id";
	public static final String PHONE_CARD_MONEY = "phone_card_money";
	public static final String GAME_CARD_TYPE = "game_card_type";
	public static final String ALI_MSG = "ali_msg";
	public static final String WX_MSG = "wx_msg";
	public final static String ACTION_FLAG = "action_flag";
	/**
	 * Set from the intent extra and updated by changeFrament. AgreeClickListener reads it to
	 * choose the agreement channel.
	 */
	int actionFlag;
	public static final int Flag_home = 0;
	public static final int Flag_bank = 1;
	public static final int Flag_credit = 2;
	public static final int Flag_play = 3;
	public static final int Flag_phone = 4;
	public static final int Flag_wx = 5;
	public static final int Flag_ali = 6;
	public static final int Flag_jhp = 7;
	public static final int Flag_success = 8;
	public static final int Flag_bankpay = 11;
	public static final int Flag_creditpay = 22;
	/**
	 * A single dialog instance is reused across taps, which is why AgreeClickListener checks
	 * isAdded before showing it.
	 */
	WebDialogF agree = new WebDialogF();
	private ReflectResource resR;
	ProgressDialog pd;
	/**
	 * Created while the activity is constructed on the main thread, so Runnables posted to it from
	 * worker threads run on the main thread.
	 */
	Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView for the no-title feature to take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 初始化资源包
		Resources res = GetOtherApkRes.getResources(this, DataManager.ResAPK);
		resR = new ReflectResource(res, "com.valnoza.libs");
		View resApkView = resR.getResApkLayoutView(this, "activity_paynoselection");
		super.onCreate(savedInstanceState);
		setContentView(resApkView);
		this.buildComponents(resApkView);
		this.initComponents();
		this.bindListeners();
	}

	final void paymentCancel(){
		// Reports code 3 with a cancel message to the SDK callback before closing; both the back
		// key and the back button end here.
		ValnoZaInterface.response.responseData(3, "取消支付");
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed. Returning true stops the default back handling from
		// finishing the activity a second time.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			this.paymentCancel();
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	private void bindListeners() {
		zsht_head_back.setOnClickListener(new CancelClickListener(this));
		zsht_head_right.setOnClickListener(new AgreeClickListener(this));
	}

	private void initComponents() {
		// getExtras is null when the intent carries no extras, so callers must always supply
		// ACTION_FLAG and VERIFI.
		Bundle extras = this.getIntent().getExtras();
		this.actionFlag = extras.getInt(ACTION_FLAG);
		verifi = (Netable) extras.getSerializable(VERIFI);
		// Success shows no fragment; it reports code 2 and closes at once. Flags with no branch
		// here, such as home, wx or ali, leave the body empty.
		if (this.actionFlag == Flag_success) {
			ValnoZaInterface.response.responseData(2, "支付成功");
			finish();
		} else if (this.actionFlag == Flag_credit) {
			this.changeFrament(Flag_credit, new PaymentF(verifi, extras.getString(ORDER_ID), Flag_credit));

		} else if (this.actionFlag == Flag_bank) {
			this.changeFrament(Flag_bank, new PaymentF(verifi, extras.getString(ORDER_ID), Flag_bank));
		} else if (this.actionFlag == Flag_phone) {
			this.changeFrament(Flag_phone,
					new RechargeF(extras.getStringArray(PHONE_CARD_MONEY), verifi));
		} else if (this.actionFlag == Flag_play) {
			// Play cards need their amount options from the server first. The non-cancelable
			// dialog blocks input until PlayNumberResultRunnable cancels it.
			pd.show();
			new PlayNumberThread(this).start();
		} else if (this.actionFlag == Flag_jhp) {
			this.changeFrament(Flag_jhp,
					new JhpF(verifi, extras.getString(ALI_MSG), extras.getString(WX_MSG)));

		}
	}

	private void buildComponents(View resApkView) {
		body = (LinearLayout) resR.getResApkWidgetView(resApkView, "body");
		zsht_head_right = (Button) resR.getResApkWidgetView(resApkView, "zsht_head_right");
		zsht_head_back = (ImageButton) resR.getResApkWidgetView(resApkView, "zsht_head_back");
		title = (ImageView) resR.getResApkWidgetView(resApkView, "title");
		zsht_head_back.setImageDrawable(resR.getResApkDrawable("zsht_btn_title_back_normal"));
		title.setImageDrawable(resR.getResApkDrawable("zsht_title_text"));
		StateListDrawable statelistdrawable = new StateListDrawable();
		// The minus sign matches the not-pressed state.
		statelistdrawable.addState(new int[] { -android.R.attr.state_pressed }, resR.getResApkDrawable("back_nomal"));
		statelistdrawable.addState(new int[] { android.R.attr.state_pressed },
				resR.getResApkDrawable("zsht_btn_title_back_press"));
		StateListDrawable statelistdrawable1 = new StateListDrawable();
		statelistdrawable1.addState(new int[] { -android.R.attr.state_pressed }, resR.getResApkDrawable("back_nomal"));
		statelistdrawable1.addState(new int[] { android.R.attr.state_pressed },
				resR.getResApkDrawable("zsht_btn_title_back_press"));
		zsht_head_back.setBackgroundDrawable(statelistdrawable1);
		zsht_head_right.setBackgroundDrawable(statelistdrawable);
		conn = new NetConnection(this, 10000, 10000);
		pd = new ProgressDialog(this);
		pd.setTitle("");
		pd.setMessage("加载中,请稍候");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);
	}

	/**
	 * Replaces whatever is in body with the given fragment and records flag as the current
	 * actionFlag. commitAllowingStateLoss lets the swap run even after state has been saved, but
	 * the change is then lost if that state is restored. Only the payment flags listed show the
	 * agreement button; home, success, bankpay and creditpay hide it.
	 */
	public void changeFrament(int flag, Fragment fragment) {
		this.actionFlag = flag;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(resR.getResApkWidgetViewID("body"), fragment);
		ft.commitAllowingStateLoss();

		if (flag == Flag_credit || flag == Flag_bank || flag == Flag_phone || flag == Flag_play || flag == Flag_wx
				|| flag == Flag_ali || flag == Flag_jhp) {
			zsht_head_right.setVisibility(View.VISIBLE);
		} else {
			zsht_head_right.setVisibility(View.INVISIBLE);
		}
	}
}
