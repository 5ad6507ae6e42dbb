/*
 * Holds a goods category as an id, a display name and a type string, and only exposes them for
 * reading.
 */
package com.syridor.lqdb.app.bean;

/**
 * 最新揭晓的商品分类（type "2" 排在前面）
 */
public class AllShopCateBean {
	private String cateid;
	private String name;
	private String type;

	public String getCateid() {
		return cateid;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
