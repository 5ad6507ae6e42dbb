/*
 * Holds one user's saved card record as plain string fields with getters and setters and no
 * checks, so any field may be null or empty and the class enforces nothing about format or which
 * fields belong together.
 */
package com.valnoza.sdk.model;

import java.io.Serializable;

public class ExistingBank implements Serializable {
	/**
	 * Every field is a String, so values such as the card number or a validity month of 05 keep
	 * their leading zeros exactly as given.
	 */
	private String userid;
    private String merid;
    private String username;
    private String cardtype;
    private String idcardno;
    /**
     * Stored in full as given; there is no masking, and with no toString override printing an
     * instance shows only the default class name and hash.
     */
    private String bankcardnum;
    private String bankphone;
    private String cardholdername;
    private String bankcode;
    private String bankname;
    /**
     * Month and year are separate strings, so a caller combining them into an expiry has to choose
     * their order and digit counts itself.
     */
    private String validitymonth;
    private String validityyear;
    private String cvv2;

    public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getValiditymonth() {
		return validitymonth;
	}

	public void setValiditymonth(String validitymonth) {
		this.validitymonth = validitymonth;
	}

	public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }
    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankphone() {
        return bankphone;
    }

    public void setBankphone(String bankphone) {
        this.bankphone = bankphone;
    }

    public String getValidityyear() {
        return validityyear;
    }

    public void setValidityyear(String validityyear) {
        this.validityyear = validityyear;
    }





    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getCardholdername() {
        return cardholdername;
    }

    public void setCardholdername(String cardholdername) {
        this.cardholdername = cardholdername;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

	public String getBankcardnum() {
		return bankcardnum;
	}

	public void setBankcardnum(String bankcardnum) {
		this.bankcardnum = bankcardnum;
	}


}
