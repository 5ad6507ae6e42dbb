package com.syridor.lqdb.app.activity.shop.bean;

/**
 * 往期揭晓（mobile/agoshop）的一期
 */
public class BeforeBean {
	/**
	 * Filled by Gson from each element of the data array, so field names must match the response
	 * keys exactly; absent keys stay null.
	 */
	private String qishu;
	private String status;
	private String q_end_time;
	private String jiexiao_time;
	private String img;
	private String username;
	private String ip;
	private String q_user_code;
	private String gonumber;

	public String getQishu() {
		return qishu;
	}

	public String getStatus() {
		return status;
	}

	public String getQ_end_time() {
		return q_end_time;
	}

	public String getJiexiao_time() {
		return jiexiao_time;
	}

	public String getImg() {
		return img;
	}

	public String getUsername() {
		return username;
	}

	public String getIp() {
		return ip;
	}

	public String getQ_user_code() {
		return q_user_code;
	}

	public String getGonumber() {
		return gonumber;
	}
}
