/*
 * Hosts the payment screens. onCreate loads the zsht_home layout from the resource APK, reads the
 * order from the intent and shows HomeF in the body container. changeFrament records the current
 * screen in the static actionFlag and swaps the fragment. managerBackPress, reached from the back
 * key, uses actionFlag to step back one level, or to finish after reporting code 3 or 2 through
 * ValnoZaInterface.response. onActivityResult and onResume (when isArouse is set) call
 * queryOrdersStatus, which shows a dialog and starts OrderStateThread.
 */
package com.valnoza.sdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.BankConstants;
import com.valnoza.sdk.util.DataManager;
import com.valnoza.sdk.util.T;

public class PayActivity extends FragmentActivity  {
	/**
	 * Replaced in init by the intent's order; this empty default is seen only before onCreate.
	 */
	protected Netable verifi = new Netable();
	private ImageButton zsht_head_back;
	private Button zsht_head_right;
	private Fragment home;
	private LinearLayout body;
	WebDialogF agree = new WebDialogF();
	private ImageView title;
	private ReflectResource resR;
	public static final int Flag_home = 0;
	public static final int Flag_bank = 1;
	public static final int Flag_credit = 2;
	public static final int Flag_play = 3;
	public static final int Flag_phone = 4;
	public static final int Flag_wx = 5;
	public static final int Flag_ali = 6;
	public static final int Flag_jhp = 7;
	public static final int Flag_success = 8;
	/**
	 * Screen ids kept in actionFlag. For 11 and 22, back returns to PaymentF for bank or credit
	 * instead of home.
	 */
	public static final int Flag_bankpay = 11;
	public static final int Flag_creditpay = 22;
	/**
	 * Static, so it is shared by every instance and outlives the activity; onCreate resets it
	 * through changeFrament.
	 */
	protected static int actionFlag = Flag_home;
	/**
	 * When true, the next onResume clears it and queries the order once.
	 */
	public boolean isArouse = false;
	@Override
	protected void onCreate(Bundle state) {
		// Must run before setContentView; here it also runs before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获取其它APK 皮肤
		Resources res = GetOtherApkRes.getResources(PayActivity.this, DataManager.ResAPK);
		resR = new ReflectResource(res, "com.valnoza.libs");
		View v = resR.getResApkLayoutView(PayActivity.this, "zsht_home");
		super.onCreate(state);
		setContentView(v);
		init(v);
		setListener();
		// init has already replaced verifi, so HomeF gets the intent's order rather than the empty
		// default.
		changeFrament(Flag_home, new HomeF(verifi));
	}
	/**
	 * The field initialiser runs during construction, before onCreate.
	 */
	NetConnection conn = new NetConnection(PayActivity.this,10000,10000);
	private void init(View v) {
		// Requires the intent to carry extras with a verifi entry; without extras, getExtras()
		// returns null.
		verifi = (Netable) getIntent().getExtras().getSerializable("verifi");
		body = (LinearLayout) resR.getResApkWidgetView(v, "body");
		zsht_head_right = (Button) resR.getResApkWidgetView(v, "zsht_head_right");
		zsht_head_back = (ImageButton) resR.getResApkWidgetView(v, "zsht_head_back");
		title = (ImageView) resR.getResApkWidgetView(v, "title");
		zsht_head_back.setImageDrawable(resR.getResApkDrawable("zsht_btn_title_back_normal"));
		title.setImageDrawable(resR.getResApkDrawable("zsht_title_text"));
		
		
		
		// The two header buttons get separate StateListDrawable instances built from the same two
		// images.
		StateListDrawable btnZsht_head_right = new StateListDrawable();
		Drawable normal = resR.getResApkDrawable("back_nomal");
		Drawable pressed = resR.getResApkDrawable("zsht_btn_title_back_press");
		btnZsht_head_right.addState(new int[]{-android.R.attr.state_pressed}, normal);//默认
		btnZsht_head_right.addState(new int[]{android.R.attr.state_pressed}, pressed);//按下
		
		StateListDrawable btnZsht_head_back = new StateListDrawable();
		Drawable normal1 = resR.getResApkDrawable("back_nomal");
		Drawable pressed1 = resR.getResApkDrawable("zsht_btn_title_back_press");
		btnZsht_head_back.addState(new int[]{-android.R.attr.state_pressed}, normal1);//默认
		btnZsht_head_back.addState(new int[]{android.R.attr.state_pressed}, pressed1);//按下
		zsht_head_back.setBackgroundDrawable(btnZsht_head_back);
		
		zsht_head_right.setBackgroundDrawable(btnZsht_head_right);
	}

    private void setListener() {
		zsht_head_back.setOnClickListener(new BackPressListener(this));
		zsht_head_right.setOnClickListener(new HelpClickListener(this));
	}
	public void changeFrament(int action, Fragment f) {
		actionFlag = action;
		FragmentTransaction skip = getSupportFragmentManager()
				.beginTransaction();
		// The container id is resolved by name in the resource APK layout that was set as the
		// content view.
		skip.replace(resR.getResApkWidgetViewID("body"), f);
		// Lets the swap go through even after onSaveInstanceState, though the change can be lost
		// if the activity is later restored.
		skip.commitAllowingStateLoss();
		// The help button is shown only on the channel screens (flags 1 to 7). Example: Flag_wx
		// (5) shows it, while Flag_bankpay (11) and Flag_success (8) hide it.
		if (actionFlag == Flag_credit || actionFlag == Flag_bank
				|| actionFlag == Flag_phone || actionFlag == Flag_play
				|| actionFlag == Flag_wx || actionFlag == Flag_ali
				|| actionFlag == Flag_jhp) {
			zsht_head_right.setVisibility(View.VISIBLE);
		} else {
			zsht_head_right.setVisibility(View.INVISIBLE);
		}
	}
	final void managerBackPress() {
		// Home reports 3 and finishes, and success reports 2 and finishes. The payment forms go
		// back to PaymentF for the same card kind, using BankConstants.Orderid. Every other
		// channel screen returns to a new HomeF, and an unlisted flag does nothing.
		switch (actionFlag) {
		case Flag_home:
			ValnoZaInterface.response.responseData(3, "放弃支付");
			this.finish();
			break;
		case Flag_bank:
			changeFrament(Flag_home,new HomeF(verifi));
			break;
		case Flag_credit:
			changeFrament(Flag_home,new HomeF(verifi));
			break;
		case Flag_bankpay:
			changeFrament(Flag_bank,new PaymentF(verifi,BankConstants.Orderid,Flag_bank));
			break;
		case Flag_creditpay:
			changeFrament(Flag_credit,new PaymentF(verifi,BankConstants.Orderid,Flag_credit));
			break;
		case Flag_play:
			changeFrament(Flag_home,new HomeF(verifi));
			break;
		case Flag_phone:
			changeFrament(Flag_home,new HomeF(verifi));
			break;
		case Flag_wx:
			changeFrament(Flag_home,new HomeF(verifi));
			break;
		case Flag_ali:
			changeFrament(Flag_home,new HomeF(verifi));
			break;
		case Flag_jhp:
			changeFrament(Flag_home,new HomeF(verifi));
			break;
		case Flag_success:
			ValnoZaInterface.response.responseData(2, "支付成功");
			this.finish();
			break;
		}
	}

    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r;
        // Only the back key is consumed; returning true stops the default finish, leaving the
        // decision to managerBackPress.
        if(keyCode == KeyEvent.KEYCODE_BACK ) {
        	managerBackPress();
            r = true;
        } else {
            r = super.onKeyDown(keyCode, event);
        }
		return r;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent only shows a toast and reports nothing to the listener.
		if (data == null) {
			T.showShort(PayActivity.this, "数据错误");
		} else {
			String status = data.getExtras().getString("resultCode");
			String msg = "";
			msg = "success";
			if (!TextUtils.isEmpty(msg)&& msg.equalsIgnoreCase("success")) {
				queryOrdersStatus();
	        } else { 
	        	ValnoZaInterface.response.responseData(3, "用户未支付");
	        	T.showShort(PayActivity.this, "未支付，亲！");
	        }
			// super runs only when data is non-null.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	ProgressDialog pd;
    public void queryOrdersStatus() {
    	// Each query makes a new dialog and replaces the field's reference; OrderStateThread
    	// receives this activity.
    	pd = new ProgressDialog(PayActivity.this);
    	pd.setTitle("");
    	pd.setMessage("加载中,请稍候");
    	pd.setCancelable(false);
    	pd.setCanceledOnTouchOutside(false);
    	pd.show();
		new OrderStateThread(this).start();
	}
    /**
     * Created during construction on the main thread, so it posts to the main looper.
     */
    Handler mHandler = new Handler();
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before querying, so a later resume does not query again.
		if(isArouse) {
			isArouse = false;
			queryOrdersStatus();
		}
	}
	Netable result;
}
