/*
 * Adds no behaviour of its own: both constructors pass straight through, so it closes the dialog
 * and reports failures exactly as DefaultAsyncCallback does.
 */
package com.syridor.lqdb.app.net;

import android.app.Dialog;
import android.content.Context;

/**
 * @Description: 同 DefaultAsyncCallback，用于抽奖、分享、最新揭晓等请求
 */
public class DefaultAsyncCallbackShare extends DefaultAsyncCallback {

	public DefaultAsyncCallbackShare(Context context) {
		super(context);
	}

	public DefaultAsyncCallbackShare(Context context, Dialog dialog) {
		super(context, dialog);
	}
}
