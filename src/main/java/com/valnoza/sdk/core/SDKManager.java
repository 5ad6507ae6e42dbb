package com.valnoza.sdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK管理者
 * 
 * @param <T>
 *            版本实现的类型
 */
public abstract class SDKManager<T> {

	/**
	 * 各版本的实现
	 */
	private Map<String, T> mImplMap = new HashMap<String, T>();
	/**
	 * The key starts as the empty string, so getCurrentImpl finds nothing until useThis is called,
	 * unless an impl was added under "".
	 */
	private String mCurrentKey = "";

	/**
	 * 添加一个版本
	 * 
	 * @param version
	 *            版本号
	 * @param impl
	 *            版本实现
	 */
	public void addImpl(String version, T impl) {
		// Adding under an existing version replaces the old impl.
		mImplMap.put(version, impl);
	}

	/**
	 * 移除一个版本
	 * 
	 * @param version
	 *            版本号
	 */
	public void removeImpl(String version) {
		mImplMap.remove(version);
	}

	/**
	 * 选用一个版本
	 * 
	 * @param version
	 *            版本号
	 */
	public void useThis(String version) {
		// The version is not checked here. An unknown one makes getCurrentImpl return null.
		mCurrentKey = version;
	}

	/**
	 * 获得当前版本的实现
	 * 
	 * @return 当前版本的实现，没有时返回null
	 */
	public T getCurrentImpl() {
		return mImplMap.get(mCurrentKey);
	}

}
