/*
 * Sends what=1 to WebDialogF.handler when page loading reaches 100 percent, the value
 * ProgressHandler uses to hide the spinner; lower progress sends nothing.
 */
package com.valnoza.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressChromeClient extends WebChromeClient {
	final WebDialogF owner;

	WebProgressChromeClient(WebDialogF owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			owner.handler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, newProgress);
	}
}
