/*
 * Starts Activity5 when the Activity4 view it is set on is clicked.
 */
package com.valnoza.sdk;

import android.content.Intent;
import android.view.View;

final class LaunchActivity5Listener implements View.OnClickListener {
	final Activity4 owner;

	LaunchActivity5Listener(Activity4 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent it=new Intent();
		it.setClass(owner.getApplicationContext(), Activity5.class);
		// Starting from the activity rather than the application context means
		// FLAG_ACTIVITY_NEW_TASK is not needed.
		owner.startActivity(it);
	}
}
