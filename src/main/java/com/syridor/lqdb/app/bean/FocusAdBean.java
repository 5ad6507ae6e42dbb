/*
 * Holds a carousel ad. HomeFragment.onAd opens its link in the in-app web page, titled with its
 * title.
 */
package com.syridor.lqdb.app.bean;

/**
 * 首页轮播广告：图片 img，点击打开 link
 */
public class FocusAdBean {
	private String title;
	private String img;
	private String link;

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getLink() {
		return link;
	}
}
