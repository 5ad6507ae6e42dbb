/*
 * Click handler that opens Activity4 from Activity3. The explicit intent is built with the
 * application context but started by Activity3 itself.
 */
package com.valnoza.sdk;

import android.content.Intent;
import android.view.View;

final class OpenActivity4Listener implements android.view.View.OnClickListener {

	final Activity3 activity;

	OpenActivity4Listener(Activity3 activity3) {
		activity = activity3;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), Activity4.class);
		activity.startActivity(intent);
	}

}
