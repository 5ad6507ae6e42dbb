/*
 * Serializable and read-only from outside: the merchant id, product name and description have
 * getters but no setters.
 */
package com.valnoza.sdk.entities;

import java.io.Serializable;

/**
 * 商户与商品信息
 */
public class MerInfo implements Serializable {
	private String merid;
	private String productname;
	private String productdesc;

	public String getMerid() {
		return merid;
	}

	public String getProductname() {
		return productname;
	}

	public String getProductdesc() {
		return productdesc;
	}
}
