/*
 * Mutable bean: each of its three fields has a getter and a setter, and type is an int while the
 * other two are strings.
 */
package com.valnoza.sdk.entities;

/**
 * 支付方式列表的一行：id 为资源包里的图标名，name 为显示名，type 为点击后的支付类型
 */
public class Card {
	private String id;
	private String name;
	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
