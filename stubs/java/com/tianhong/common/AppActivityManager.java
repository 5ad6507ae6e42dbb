package com.tianhong.common;

import android.app.Activity;

import java.util.Stack;

/** Stand-in for the pay vendor's activity stack (com.tianhong.common.AppActivityManager). */
public class AppActivityManager {
	private static final AppActivityManager INSTANCE = new AppActivityManager();
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppActivityManager getAppManager() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Finishes every pay screen still open. */
	public void finishAllActivity() {
		for (Activity a : activities) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
		activities.clear();
	}
}
