/*
 * Waits DELAY ms via a main-thread Handler, then routes by the GUIDED flag. If the flag is false,
 * including on first run when it is missing, it writes true and opens the slide guide. If it is
 * true, it opens the main screen. Either way the splash finishes, so back does not return to it.
 */
package com.syridor.lqdb.app.activity;

import android.os.Bundle;
import android.os.Handler;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;

/**
 * @Description: 启动页：第一次运行进入引导页，之后直接进入主页面
 */
public class SplashActivity extends BaseActivity {
	/**
	 * Delay in milliseconds.
	 */
	private static final int DELAY = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initDatas();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (SharedPreferencesUtil.readBoolean(mContext, "GUIDED", false)) {
					startActivity(AppIntent.getMainActivity(mContext));
				} else {
					// Written before the guide opens, so the guide is not shown again even if the
					// user leaves it early.
					SharedPreferencesUtil.writeBoolean(mContext, "GUIDED", true);
					startActivity(AppIntent.getSlideActivity(mContext));
				}
				finish();
			}
		}, DELAY);
	}
}
