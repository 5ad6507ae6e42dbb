package com.valnoza.sdk;

import android.webkit.WebView;

final class LoadUrlRunnable implements Runnable {
	final WebDialogF dialog;
	final WebView webView;
	final String url;

	LoadUrlRunnable(WebDialogF a, WebView b, String ur) {
		dialog = a;
		webView = b;
		url = ur;
	}

	@Override
	public final void run() {
		webView.loadUrl(url);
	}
}
