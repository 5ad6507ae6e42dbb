/*
 * Holds one discovery-list item and has no setters, so values can only arrive through
 * reflection-based parsing. Besides id, type and two titles, it carries a url, a statics and val
 * pair, and either a single thumb or a list of thumbs.
 */
package com.syridor.lqdb.app.bean;

import java.util.List;

/**
 * 发现列表的一项：type 2 晒单（三张缩略图 thumbs），type 3 网页（可分享），其余按 statics 跳转（val 为参数）
 */
public class FindBean {
	private String id;
	private String type;
	private String title;
	private String erji_title;
	private String url;
	private String statics;
	private String val;
	private String thumb;
	private List<String> thumbs;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getErji_title() {
		return erji_title;
	}

	public String getUrl() {
		return url;
	}

	public String getStatics() {
		return statics;
	}

	public String getVal() {
		return val;
	}

	public String getThumb() {
		return thumb;
	}

	public List<String> getThumbs() {
		return thumbs;
	}
}
