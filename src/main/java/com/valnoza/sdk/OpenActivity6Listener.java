/*
 * Starts Activity6 on click, building the intent with the application context and launching it
 * through Activity2.
 */
package com.valnoza.sdk;

import android.content.Intent;
import android.view.View;

final class OpenActivity6Listener implements View.OnClickListener {

	private final Activity2 activity;

	OpenActivity6Listener(Activity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), Activity6.class);
		activity.startActivity(intent);
	}

}
