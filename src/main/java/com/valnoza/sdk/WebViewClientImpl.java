/*
 * Routes every link the page follows through WebDialogF.loadUrl; returning true tells the WebView
 * not to load that URL on its own.
 */
package com.valnoza.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient {
	final WebDialogF owner;

	WebViewClientImpl(WebDialogF owner) {
		this.owner = owner;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		owner.loadUrl(view, url);
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

}
