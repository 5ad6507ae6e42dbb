package com.syridor.lqdb.app.activity.shop.bean;

import java.util.List;

/**
 * 计算详情（mobile/calResult）：数值A（q_counttime）、开奖状态、幸运号码、数值B（彩票号码）和参与计算的购买记录
 */
public class CountBean {
	/**
	 * Every value, numbers included, is kept as a string. There are no setters, so instances are
	 * only read after parsing.
	 */
	private String q_counttime;
	private String status;
	private String q_user_code;
	private String caipiao_haoma;
	private List<Content> q_content;

	public String getQ_counttime() {
		return q_counttime;
	}

	public String getStatus() {
		return status;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public String getCaipiao_haoma() {
		return caipiao_haoma;
	}

	public List<Content> getQ_content() {
		return q_content;
	}

	/** 一条购买记录：日期时间、时间数值、用户 */
	public static class Content {
		private String riqi;
		private String shijian;
		private String username;

		public String getRiqi() {
			return riqi;
		}

		public String getShijian() {
			return shijian;
		}

		public String getUsername() {
			return username;
		}
	}
}
