/*
 * Shows the success page: the name and number passed in go into the arguments Bundle, and
 * onCreateView reads them back, inflates "fragment_paysuccess" from the resource APK, puts them
 * into two text views and styles the confirm button. Clicks on that button go to a
 * FinishClickListener that receives this fragment.
 */
package com.valnoza.sdk;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.util.DataManager;

/**
 * The success page; name and number come through the arguments, so the system can recreate it.
 */
public class PayResultF extends Fragment {
	
	private ReflectResource resR;

	// 确认按钮
	private Button confirm_btn;
	private TextView num_tv,

	name_tv;
	
	/**
	 * Empty strings rather than null are the defaults, but onCreateView always overwrites them.
	 */
	private String name = "";
	private String number = "";
	
	public PayResultF() {
	}

	/**
	 * Stored as arguments so they survive the system recreating the fragment through the
	 * no-argument constructor.
	 */
	public PayResultF(String name,String number) {
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putString("number", number);
		setArguments(args);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// getArguments() is null if the no-argument constructor was used without setArguments, and
		// this line then throws; a missing key gives null, which setText shows as empty text.
		name = getArguments().getString("name");
		number = getArguments().getString("number");
		Resources aResource = GetOtherApkRes.getResources(getActivity(), DataManager.ResAPK);
		resR = new ReflectResource(aResource, "com.valnoza.libs");
		View v = resR.getResApkLayoutView(getActivity(), "fragment_paysuccess");
		init(v);
		setListener();
		return v;
	}

	private void init(View root) {
		
		confirm_btn = (Button) resR.getResApkWidgetView(root,"confirm_btn");
		name_tv = (TextView) resR.getResApkWidgetView(root, "name_tv");
		num_tv = (TextView)resR.getResApkWidgetView(root, "num_tv");
		
		//设置“确认”按钮背景资源
		StateListDrawable drawable1 = new StateListDrawable();
		// Entries are matched in the order added, so pressed-and-enabled goes before plain enabled
		// for the pressed image to show.
		drawable1.addState(new int[] {android.R.attr.state_pressed,
				android.R.attr.state_enabled },
				resR.getResApkDrawable("zsht_btn_complete_pressed"));// 按钮被点击第二个背景
		drawable1.addState(new int[] { android.R.attr.state_enabled },
				resR.getResApkDrawable("zsht_btn_complete_normal"));// 按钮没有被点击第一个背景
		drawable1.addState(new int[] { -android.R.attr.state_enabled },
				resR.getResApkDrawable("zsht_btn_complete_disabled"));// 按钮不可被点击
		confirm_btn.setBackgroundDrawable(drawable1);
		
		name_tv.setText(name);
		num_tv.setText(number);
	}
	
	private void setListener() {
		confirm_btn.setOnClickListener(new FinishClickListener(this));
	}


	

	
}
