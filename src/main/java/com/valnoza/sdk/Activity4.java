/*
 * Shows the layout named activity4 from the resource package that GetResource.initResource sets
 * up, with no title bar. Its next_btn click goes to a LaunchActivity5Listener that holds this
 * activity.
 */
package com.valnoza.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.util.GetResource;

/**
 * 微信扫码指引：第二页（资源包布局 activity4，按钮 next_btn）
 */
public class Activity4 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, because the framework refuses window features after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ReflectResource resR = GetResource.initResource(this);
		View v = resR.getResApkLayoutView(this, "activity4");
		setContentView(v);
		resR.getResApkWidgetView(v, "next_btn").setOnClickListener(new LaunchActivity5Listener(this));
	}
}
