/*
 * Holds two strings, qishu and title, which can only be filled by reflection-based parsing.
 */
package com.syridor.lqdb.app.bean;

/**
 * @Description: 新中奖提示（home/zjdhy）：期号、商品名
 */
public class WinningTishiBean {
	private String qishu;
	private String title;

	public String getQishu() {
		return qishu;
	}

	public String getTitle() {
		return title;
	}
}
