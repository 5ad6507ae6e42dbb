/*
 * Holds a home category entry (id, title, thumbnail, type). HomeFragment parses a list of these
 * with Gson and passes title and cateid on when one is tapped.
 */
package com.syridor.lqdb.app.bean;

/**
 * 首页分类栏目：type "0" 为全部分类，"3" 为 VIP 专区，其余为普通分类
 */
public class CateBean {
	private String cateid;
	private String title;
	private String thumb;
	private String type;

	public String getCateid() {
		return cateid;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getType() {
		return type;
	}
}
