/*
 * Downloads the Alipay QR image off the UI thread, decodes it into AliF.bitmap and sends it in
 * msg.obj, the field AliQrHandler reads.
 */
package com.valnoza.sdk;

import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class AliQrDownloadThread extends Thread {

	final AliF fragment;
	final String url;

	AliQrDownloadThread(AliF fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public final void run() {
		URL picUrl;
		try {
			picUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) picUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, and that null is still sent on.
			fragment.bitmap = BitmapFactory.decodeStream(is);
			is.close();
			Message msg = new Message();
			msg.obj = fragment.bitmap;
			fragment.mHandler.sendMessage(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any failure, from a bad URL to a read error, posts the network tip instead, because
			// views are touched only on the handler's thread.
			fragment.mHandler.post(new Runnable() {
				public void run() {
					fragment.tv_tip.setText("网络不给力");
				}
			});
		}
	}
}
