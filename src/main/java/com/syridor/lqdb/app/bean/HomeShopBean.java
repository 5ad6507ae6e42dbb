/*
 * Holds a goods record that HomeFragment parses with Gson. Every value is a String, so any numeric
 * use must parse it first. HomeFragment.onAddShop uses xiangou to choose which pair of values goes
 * into the local cart, taking from zongrenshu, xg_number, minNumber and yunjiage.
 */
package com.syridor.lqdb.app.bean;

/**
 * 商品（首页列表、分类列表、搜索结果）
 */
public class HomeShopBean {
	private String id;
	private String sid;
	private String qishu;
	private String title;
	private String thumb;
	private String money;
	private String yunjiage;
	private String zongrenshu;
	private String canyurenshu;
	private String shenyurenshu;
	private String xiangou;
	private String xg_number;
	private String minNumber;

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

	public String getYunjiage() {
		return yunjiage;
	}

	public String getZongrenshu() {
		return zongrenshu;
	}

	public String getCanyurenshu() {
		return canyurenshu;
	}

	public String getShenyurenshu() {
		return shenyurenshu;
	}

	public String getXiangou() {
		return xiangou;
	}

	public String getXg_number() {
		return xg_number;
	}

	public String getMinNumber() {
		return minNumber;
	}
}
