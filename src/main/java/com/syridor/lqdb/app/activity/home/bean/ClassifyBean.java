/*
 * Holds one category as four read-only strings (identifier, display name, type and thumbnail),
 * with getters and no setters.
 */
package com.syridor.lqdb.app.activity.home.bean;

/**
 * 分类（type 2 排在前面，type 3 为 VIP 专区，需登录）
 */
public class ClassifyBean {
	private String cateid;
	private String name;
	private String type;
	private String thumb;

	public String getCateid() {
		return cateid;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getThumb() {
		return thumb;
	}
}
