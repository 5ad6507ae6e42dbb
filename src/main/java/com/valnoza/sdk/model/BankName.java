/*
 * Serializable with getters only; the name and bank number are strings, and cardinfo lists
 * ExistingBank entries.
 */
package com.valnoza.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 快捷支付可选的银行，以及用户在该行已存的卡
 */
public class BankName implements Serializable {
	private String bankname;
	private String bankno;
	private List<ExistingBank> cardinfo;

	public String getBankname() {
		return bankname;
	}

	public String getBankno() {
		return bankno;
	}

	public List<ExistingBank> getCardinfo() {
		return cardinfo;
	}
}
