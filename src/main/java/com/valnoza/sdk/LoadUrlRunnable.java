/*
 * Loads the fixed url into webView when run, so the load can be posted to the thread that owns the
 * view.
 */
package com.valnoza.sdk;

import android.webkit.WebView;

final class LoadUrlRunnable implements Runnable {
	final WebDialogF dialog;
	final WebView webView;
	final String url;

	LoadUrlRunnable(WebDialogF dialog, WebView webView, String url) {
		this.dialog = dialog;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		webView.loadUrl(url);
	}
}
