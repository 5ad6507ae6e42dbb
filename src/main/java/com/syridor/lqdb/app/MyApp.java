/*
 * Application subclass that, at process start, restores the logged-in uid and code from
 * SharedPreferences into static fields read across the app. It also sets up the default
 * ImageLoader configuration and starts the payment SDK's resource setup.
 */
package com.syridor.lqdb.app;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;
import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.util.MyApplication;

/**
 * @Description: 应用入口；登录信息 uid/code 在启动时从本地恢复
 */
public class MyApp extends MyApplication {
	/** 当前登录用户 id，未登录为 null */
	public static String uid;
	/** 当前登录用户的校验码 */
	public static String code;
	/**
	 * Set in onCreate and null before the application is created.
	 */
	public static MyApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		uid = SharedPreferencesUtil.readString(this, "UID");
		code = SharedPreferencesUtil.readString(this, "CODE");
		// Must run before any displayImage call, since the adapters and BaseActivity use this
		// singleton.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 支付 SDK 的资源包复制到数据目录，SDK 的页面由此读取布局和图片
		ValnoZaInterface.startSafe(this);
	}

	public String getVersionCode() throws Exception {
		// Looks up the app's own PackageInfo; the checked NameNotFoundException passes to the
		// caller.
		return String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
	}
}
