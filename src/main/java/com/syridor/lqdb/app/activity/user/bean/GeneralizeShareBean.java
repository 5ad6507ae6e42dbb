/*
 * Read-only holder for share content (title, url, content text and image URL), filled by field
 * name from the server's JSON.
 */
package com.syridor.lqdb.app.activity.user.bean;

/**
 * @Description: 推广分享（home/share）：标题、链接、内容、图片
 */
public class GeneralizeShareBean {
	private String title;
	private String url;
	private String content;
	private String imgurl;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}
}
