/*
 * Holds an announcement. HomeFragment.onMsg opens its link in the in-app web page, titled with its
 * title.
 */
package com.syridor.lqdb.app.bean;

/**
 * 首页公告：标题 title，点击打开 link
 */
public class MsgBean {
	private String title;
	private String link;

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
