/*
 * Forwards any click on the attached view to the activity's managerBackPress method.
 */
package com.valnoza.sdk;

import android.view.View;

final class BackPressListener implements View.OnClickListener {

	private final PayActivity activity;

	BackPressListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.managerBackPress();
	}
}
