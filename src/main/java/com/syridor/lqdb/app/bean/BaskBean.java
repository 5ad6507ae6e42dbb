/*
 * Holds one shared-order entry: its id, title, body, thumbnail and time, plus the poster's name
 * and photo. There are no setters or constructor, so values can only arrive through
 * reflection-based parsing such as Gson's.
 */
package com.syridor.lqdb.app.bean;

/**
 * 晒单（晒单分享列表的一行）
 */
public class BaskBean {
	private String sd_id;
	private String sd_title;
	private String sd_content;
	private String sd_thumb;
	private String sd_time;
	private String username;
	private String userphoto;

	public String getSd_id() {
		return sd_id;
	}

	public String getSd_title() {
		return sd_title;
	}

	public String getSd_content() {
		return sd_content;
	}

	public String getSd_thumb() {
		return sd_thumb;
	}

	public String getSd_time() {
		return sd_time;
	}

	public String getUsername() {
		return username;
	}

	public String getUserphoto() {
		return userphoto;
	}
}
