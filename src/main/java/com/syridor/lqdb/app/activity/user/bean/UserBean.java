/*
 * Read-only login result with uid and code, set by field name.
 */
package com.syridor.lqdb.app.activity.user.bean;

/**
 * 登录返回的用户信息
 */
public class UserBean {
	private String uid;
	private String code;

	public String getUid() {
		return uid;
	}

	public String getCode() {
		return code;
	}
}
