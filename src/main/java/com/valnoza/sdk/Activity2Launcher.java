/*
 * Click listener that opens Activity2 when a view is clicked, building an explicit intent against
 * the application context and starting it from the given Activity1.
 */
package com.valnoza.sdk;

import android.content.Intent;
import android.view.View;

final class Activity2Launcher implements View.OnClickListener {
    final Activity1 activity;

    Activity2Launcher(Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), Activity2.class);
        activity.startActivity(intent);
    }
}
