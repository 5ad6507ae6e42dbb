/*
 * On any click, reports status 2 with a success message to ValnoZaInterface.response, then closes
 * the hosting activity.
 */
package com.valnoza.sdk;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private final PayResultF fragment;

	FinishClickListener(PayResultF f) {
		this.fragment = f;
	}

	@Override
	public final void onClick(View v) {
		ValnoZaInterface.response.responseData(2, "支付成功");
		fragment.getActivity().finish();
	}
}
