/*
 * Builds a Resources object over the resources of an APK file at a given path, using reflection to
 * create an AssetManager, add the path to it, and pair it with the caller's current display
 * metrics and configuration.
 */
package com.valnoza.sdk.core;

import android.content.Context;
import android.content.res.Resources;

import com.valnoza.sdk.util.L;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 获取其他apk资源信息
 */
public class GetOtherApkRes {

	/**
	 * 动态获取其他apk的信息
	 * 
	 * @param context
	 *            上下文
	 * @param apkPath
	 *            apk文件路径
	 * @return 该apk的Resources对象，失败时返回null
	 */
	public static Resources getResources(Context context, String apkPath) {
		Resources apkRes = null;
		File file = new File(apkPath);
		// Whether the file exists is only logged; a missing file does not stop the attempt.
		L.D("file.exists()" + file.exists());
		try {

			// 获取class类 通过class对象的创建类的实例;
			Class assetsMangerClass = Class.forName("android.content.res.AssetManager");
			Object assetsPathMangerClassObject = assetsMangerClass.newInstance();

			// 通过调用方法
			Class[] types = new Class[1];
			types[0] = String.class;
			Method method = assetsMangerClass.getDeclaredMethod("addAssetPath", types);
			Object[] values = new Object[1];
			values[0] = apkPath;

			method.invoke(assetsPathMangerClassObject, values);

			// 获取当前Resource对象
			Resources res = context.getResources();
			Class resClass = Resources.class;
			Constructor constructor = resClass.getConstructor(assetsMangerClass, res.getDisplayMetrics().getClass(),
					res.getConfiguration().getClass());
			// 用新的AssetManager和当前的显示参数、配置构造Resources对象
			apkRes = (Resources) constructor.newInstance(assetsPathMangerClassObject, res.getDisplayMetrics(),
					res.getConfiguration());
		} catch (Exception e) {
			// Any failure, including a missing method or constructor, is printed and leaves apkRes
			// null.
			e.printStackTrace();

		}
		return apkRes;
	}

}
