/*
 * Handles clicks for an Activity5 view by doing nothing, since onClick has an empty body.
 */
package com.valnoza.sdk;

import android.view.View;

final class Activity5ClickListener implements View.OnClickListener {
	final Activity5 owner;

	Activity5ClickListener(Activity5 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
	}
}
