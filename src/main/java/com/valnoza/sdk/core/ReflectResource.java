/*
 * Resolves resource names to ids with getIdentifier in the given package of a foreign Resources
 * object, then uses those ids to inflate layouts, find views and load drawables.
 */
package com.valnoza.sdk.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 按名称读取资源包（GetOtherApkRes 载入的 apk）里的布局、控件 id 和图片
 */
public class ReflectResource {
	private final Resources res;
	private final String packageName;

	public ReflectResource(Resources res, String packageName) {
		this.res = res;
		this.packageName = packageName;
	}

	/** 资源包里名为 name 的布局，用 context 的 LayoutInflater 展开 */
	public View getResApkLayoutView(Context context, String name) {
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied here.
		return LayoutInflater.from(context).inflate(res.getLayout(getResApkID(name, "layout")), null);
	}

	/** root 之下 id 名为 name 的控件 */
	public View getResApkWidgetView(View root, String name) {
		return root.findViewById(getResApkWidgetViewID(name));
	}

	public int getResApkWidgetViewID(String name) {
		return getResApkID(name, "id");
	}

	public Drawable getResApkDrawable(String name) {
		return res.getDrawable(getResApkID(name, "drawable"));
	}

	private int getResApkID(String name, String type) {
		// Returns 0 when the name is unknown, and getLayout or getDrawable then throw
		// Resources.NotFoundException.
		return res.getIdentifier(name, type, packageName);
	}
}
