package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK sign-in platform: authorize() hands the platform's one account to
 * onComplete, a moment later on the main thread, as the real sign-in page would on success.
 */
public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;

	private PlatformActionListener listener;
	private final PlatformDb db;

	protected Platform(PlatformDb db) {
		this.db = db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void authorize() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
				}
			}
		});
	}
}
