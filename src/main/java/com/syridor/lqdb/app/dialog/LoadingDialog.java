/*
 * Shows a title-less dialog from dialog_loading that outside taps cannot close. The back key can
 * still cancel it, since that is Dialog's default.
 */
package com.syridor.lqdb.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.syridor.lqdb.app.R;

/**
 * @Description: 加载中对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
	}
}
