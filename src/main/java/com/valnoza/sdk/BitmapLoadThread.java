/*
 * Downloads two images over HTTP one after the other, off the UI thread. It decodes each into a
 * Bitmap and hands both to the JhpF's handler in a single message wrapped in an Image.
 */
package com.valnoza.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.valnoza.sdk.entities.Image;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class BitmapLoadThread extends Thread {
	private final JhpF fragment;
	private final String url2;
	private final String url1;

	BitmapLoadThread(JhpF f, String url1, String url2) {
		this.fragment = f;
		this.url1 = url1;
		this.url2 = url2;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(url1);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream input = conn.getInputStream();
			Bitmap first = BitmapFactory.decodeStream(input);
			input.close();
			// The copies are mutable, which the Canvas in MergeImageHandler needs in order to draw
			// on the second bitmap.
			first = first.copy(Bitmap.Config.ARGB_8888, true);
			conn = (HttpURLConnection) new URL(url2).openConnection();
			conn.setDoInput(true);
			conn.connect();
			input = conn.getInputStream();
			Bitmap second = BitmapFactory.decodeStream(input);
			input.close();
			second = second.copy(Bitmap.Config.ARGB_8888, true);
			Message msg = new Message();
			msg.obj = new Image(first, second);
			fragment.mHandler.sendMessage(msg);
		} catch (Exception e) {
			// If either decode returns null, copy throws and no message is sent.
			e.printStackTrace();
		}
	}
}
