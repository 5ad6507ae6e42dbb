package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ShareSDK's store of a signed-in account. */
public class PlatformDb {
	private final String userId;
	private final String userName;
	private final String userIcon;
	private final Map<String, String> values = new HashMap<String, String>();

	public PlatformDb(String userId, String userName, String userIcon) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	/**
	 * This stub has no way to fill values, so get always returns null, unlike ShareSDK's store of
	 * saved entries.
	 */
	public String get(String key) {
		return values.get(key);
	}
}
