/*
 * Builds the prepaid recharge card payment form. It restores the face value list and the verified
 * order from the fragment arguments, inflates the layout, and skins the checkbox and pay button
 * with drawables looked up by name in the resource package. Each of the nine listeners wired at
 * the end is built with this fragment. The fields are package-private, so those listener classes
 * in the same package can reach the inputs and the shared cardTable, conn, pd, payResult and
 * mHandler. The first face value is shown as the default, and the list dialog offers the same
 * values.
 */
package com.valnoza.sdk;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetConnection;
import com.valnoza.sdk.util.DataManager;

import java.util.HashMap;

/**
 * 充值卡支付：面额在列表对话框中选，输入卡号、密码并同意协议后支付
 */
public class RechargeF extends Fragment {
	/**
	 * Public and static, so it is readable without an instance of the fragment.
	 */
	public static String paychannel = "100003";
	WebDialogF agree;
	Netable verifi;
	FragmentManager manager;
	CheckBox checkbox_cb;
	EditText idcard_et, psw__et;
	Button pay_btn;
	ProgressDialog pd;
	CommonListDialog dialog;
	TextView bills_tv;
	/** 可选面额 */
	String[] result;
	boolean isOpen;
	View ce;
	HashMap<String, String> cardTable = new HashMap<String, String>();
	NetConnection conn;
	Netable payResult = new Netable();
	Handler mHandler = new Handler();
	private ReflectResource resR;

	/**
	 * Kept for the system, which re-creates fragments through the no-argument constructor and then
	 * restores the arguments bundle saved earlier.
	 */
	public RechargeF() {
	}

	/**
	 * Stores the data in the arguments bundle instead of fields, so it survives re-creation;
	 * verifi therefore has to be Serializable.
	 */
	public RechargeF(String[] result, Netable verifi) {
		super();
		Bundle args = new Bundle();
		args.putStringArray("result", result);
		args.putSerializable("verifi", verifi);
		setArguments(args);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Assumes the arguments came from the two-argument constructor; with none, getArguments
		// returns null and this line throws.
		result = getArguments().getStringArray("result");
		verifi = (Netable) getArguments().getSerializable("verifi");
		Resources mResources = GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK);
		resR = new ReflectResource(mResources, "com.valnoza.libs");
		View v = resR.getResApkLayoutView(getActivity(), "recharge_layout");
		agree = new WebDialogF();
		// Connect and read timeouts of 60 seconds each, six times the 10 seconds used in
		// WaitingActivity and WebDialogF.
		conn = new NetConnection(getActivity(), 60000, 60000);
		manager = getFragmentManager();
		idcard_et = (EditText) resR.getResApkWidgetView(v, "idcard_et");
		psw__et = (EditText) resR.getResApkWidgetView(v, "psw__et");
		bills_tv = (TextView) resR.getResApkWidgetView(v, "bills_tv");
		checkbox_cb = (CheckBox) resR.getResApkWidgetView(v, "checkbox_cb");
		pay_btn = (Button) resR.getResApkWidgetView(v, "pay_btn");
		ce = resR.getResApkWidgetView(v, "ce");
		StateListDrawable checkbox = new StateListDrawable();
		checkbox.addState(new int[]{android.R.attr.state_checked}, resR.getResApkDrawable("zsht_checkbox_selected"));
		checkbox.addState(new int[]{-android.R.attr.state_checked}, resR.getResApkDrawable("zsht_checkbox_normal"));
		checkbox_cb.setButtonDrawable(checkbox);
		StateListDrawable button = new StateListDrawable();
		// A StateListDrawable shows the first state set that matches, so the pressed-and-enabled
		// entry must come before the plain enabled one, or the pressed look would never appear.
		button.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, resR.getResApkDrawable("zsht_btn_complete_pressed"));
		button.addState(new int[]{android.R.attr.state_enabled}, resR.getResApkDrawable("zsht_btn_complete_normal"));
		button.addState(new int[]{-android.R.attr.state_enabled}, resR.getResApkDrawable("zsht_btn_complete_disabled"));
		pay_btn.setBackgroundDrawable(button);
		((TextView) resR.getResApkWidgetView(v, "name_tv")).setText("商品名称:" + verifi.getMerinfo().getProductname());
		((TextView) resR.getResApkWidgetView(v, "tv_pay_money")).setText(verifi.getPaymoney());
		dialog = new CommonListDialog(result);
		// result must hold at least one value, or this index throws.
		bills_tv.setText(result[0]);
		pd = new ProgressDialog(getActivity());
		pd.setTitle("");
		pd.setMessage("加载中,请稍候");
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);

		resR.getResApkWidgetView(v, "agree_tv").setOnClickListener(new AgreementClickListener(this));
		resR.getResApkWidgetView(v, "agree_rel").setOnClickListener(new CheckboxToggleListener(this));
		resR.getResApkWidgetView(v, "number_rel").setOnClickListener(new RechargeDialogOpener(this));
		resR.getResApkWidgetView(v, "expand_rel").setOnClickListener(new RechargeExpandToggleListener(this));
		idcard_et.addTextChangedListener(new RechargeIdCardWatcher(this));
		psw__et.addTextChangedListener(new RechargePasswordWatcher(this));
		checkbox_cb.setOnCheckedChangeListener(new PayButtonEnableListener(this));
		dialog.setOnItemCheckListener(new RechargeItemSelector(this));
		pay_btn.setOnClickListener(new RechargePayClickListener(this));
		return v;
	}
}
