/*
 * Treats every message as carrying a Bitmap in obj, shows it in WxF's imageView and tells the user
 * to long-press to recognise the QR code.
 */
package com.valnoza.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class QrImageHandler extends Handler {
	final WxF owner;

	QrImageHandler(WxF owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.imageView.setImageBitmap((Bitmap) msg.obj);
		owner.tv_tip.setText("请长按图片识别二维码");
	}

}
