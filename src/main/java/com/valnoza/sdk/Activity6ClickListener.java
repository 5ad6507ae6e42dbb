/*
 * Handles clicks for an Activity6 view by doing nothing, since onClick has an empty body.
 */
package com.valnoza.sdk;

import android.view.View;

final class Activity6ClickListener implements View.OnClickListener {
	final Activity6 owner;

	Activity6ClickListener(Activity6 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
	}

}
