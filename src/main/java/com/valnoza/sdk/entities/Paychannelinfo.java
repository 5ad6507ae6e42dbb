/*
 * Serializable holder of one channel code, readable through its single getter.
 */
package com.valnoza.sdk.entities;

import java.io.Serializable;

/**
 * 订单可用的支付渠道（如 100002 银行卡、100005 微信）
 */
public class Paychannelinfo implements Serializable {
	private String paychannel;

	public String getPaychannel() {
		return paychannel;
	}
}
