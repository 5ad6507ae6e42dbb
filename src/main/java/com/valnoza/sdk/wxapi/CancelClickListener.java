/*
 * Title-bar back button listener that hands off to the activity's paymentCancel, which reports the
 * cancel and closes the screen.
 */
package com.valnoza.sdk.wxapi;

import android.view.View;

/**
 * @ClassName: CancelClickListener
 * @Description:返回按钮的点击事件
 */
final class CancelClickListener implements View.OnClickListener {

    final PayNoSelectionActivity activity;

    CancelClickListener(PayNoSelectionActivity activity) {
        this.activity = activity;
    }

    

    @Override
	public final void onClick(View arg0) {
    	activity.paymentCancel();
	}
}
