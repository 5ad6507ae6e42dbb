/*
 * Holds one entry of the latest-results list as strings. Every field is read-only except waittime,
 * which NewListAdapter counts down in place once per second through setWaittime.
 */
package com.syridor.lqdb.app.activity.newest.Bean;

/**
 * 最新揭晓：已揭晓的中奖人，或倒计时中的一期（waittime 秒）
 */
public class NewBean {
	private String id;
	private String sid;
	private String qishu;
	private String title;
	private String thumb;
	private String money;
	private String zongrenshu;
	/**
	 * An empty uid makes the adapter draw this entry as a countdown rather than as a winner.
	 */
	private String uid;
	private String username;
	private String userphoto;
	private String q_user_code;
	private String gonumber;
	private String q_end_time;
	/**
	 * Seconds remaining, as a decimal string. The adapter reads anything unparsable as 0 and then
	 * shows the row as being revealed.
	 */
	private String waittime;

	public String getId() {
		return id;
	}

	public String getSid() {
		return sid;
	}

	public String getQishu() {
		return qishu;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getMoney() {
		return money;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getUserphoto() {
		return userphoto;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public String getGonumber() {
		return gonumber;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

	public String getWaittime() {
		return waittime;
	}

	public void setWaittime(String waittime) {
		this.waittime = waittime;
	}
}
