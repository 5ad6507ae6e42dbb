/*
 * Adapts the library's text response handler into two simpler calls: onSuccess(String) with the
 * body, or onFail with the status and a message. Both close the optional dialog, and onFail also
 * shows a generic network toast. A subclass that overrides either one must call super to keep this
 * closing and, for onFail, the toast.
 */
package com.syridor.lqdb.app.net;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.syridor.lqdb.app.util.OurSystem;

import cz.msebera.android.httpclient.Header;

/**
 * @Description: 请求回调：结束时关闭加载框；请求成功交给 onSuccess(String)，失败交给 onFail
 */
public class DefaultAsyncCallback extends TextHttpResponseHandler {
	protected Context mContext;
	private Dialog mDialog;

	public DefaultAsyncCallback(Context context) {
		this(context, null);
	}

	public DefaultAsyncCallback(Context context, Dialog dialog) {
		// Response bytes are decoded as UTF-8.
		super("UTF-8");
		mContext = context;
		mDialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Any response the library counts as successful arrives here. Codes inside the body are
		// left for callers to check.
		onSuccess(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		OurSystem.out("----------请求失败：" + statusCode + " " + throwable);
		// The message is the throwable's text when there is one, otherwise the raw response body.
		onFail(statusCode, throwable == null ? responseString : throwable.getMessage());
	}

	public void onSuccess(String content) {
		dismiss();
	}

	public void onFail(int status, String msg) {
		dismiss();
		Toast.makeText(mContext, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	private void dismiss() {
		// A dialog that is absent, already closed or never shown is left alone.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
