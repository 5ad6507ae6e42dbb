package com.valnoza.sdk;

import android.view.View;

final class Activity5ClickListener implements View.OnClickListener {
	final Activity5 owner;

	Activity5ClickListener(Activity5 a) {
		owner = a;
	}

	@Override
	public final void onClick(View v) {
	}
}
