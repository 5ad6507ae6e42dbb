/*
 * Carries one decoded server reply as a mutable bean: NetAnalytic.jsonObj hands the raw text to
 * Gson, which writes JSON members straight into these fields by field name, and callers then read
 * them through the getters. Fields a reply omits stay null, or 0 for the two int fields. Replies
 * can nest, since gamecardtype holds further Netable objects and merinfo, paychannelinfo and
 * banklist hold other entity types. Being Serializable, an instance can be passed or stored whole
 * as long as the nested types it holds are serializable too.
 */
package com.valnoza.sdk.entities;

import com.valnoza.sdk.model.BankName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 网络实体类
 */
public class Netable implements Serializable{
    /**
     * Gson matches JSON keys to these field names, not to the accessor names, so a reply must use
     * the exact lowercase spellings such as mchid and banklist.
     */
    private String merid;
    private String servicechannel;
    private String mchid;
    private String appid;
    private String state;
    private String notifyurl;
    private String apikey;
    private String bankname;
    private String url;
    private String orderid;
    private String deskey;
    private String md5key;
    /**
     * Primitive int, so a reply without quotavalue or id reads back as 0 rather than null, and
     * that 0 cannot be told apart from an explicit zero.
     */
    private int quotavalue;
    private int id;
    private String stockid;
    private String stockname;
    private String bizclass;
    private String message;
    private String code;
    private ArrayList<Paychannelinfo> paychannelinfo;
    /**
     * Self-typed array, so one reply can carry a list of entries that each decode with the same
     * field set as the outer object.
     */
    private Netable[] gamecardtype;
    private MerInfo merinfo;
    /**
     * Amounts here and in paymoney are kept as strings, so their format is whatever the reply
     * held; nothing in this class parses them.
     */
    private String[] phonecardmoney;
    private String paymoney;
    /**
     * Decoded as a flat string-to-string map, so each member of that JSON object has to be a
     * primitive value Gson can read as a string.
     */
    private HashMap<String,String> wechatpayorderinfo;
    private String alipayorderinfo;
    private List<BankName> banklist;


    public String getServicechannel() {
        return servicechannel;
    }

    public void setServicechannel(String servicechannel) {
        this.servicechannel = servicechannel;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    /**
     * Accessor pair is named MchId while the field is mchid, so the JSON key still has to be
     * mchid.
     */
    public String getMchId() {
        return mchid;
    }

    public void setMchId(String mchId) {
        this.mchid = mchId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String[] getPhonecardmoney() {
        return phonecardmoney;
    }

    public void setPhonecardmoney(String[] phonecardmoney) {
        this.phonecardmoney = phonecardmoney;
    }

    public Netable[] getGamecardtype() {
        return gamecardtype;
    }

    public void setGamecardtype(Netable[] gamecardtype) {
        this.gamecardtype = gamecardtype;
    }

    public String getDeskey() {
        return deskey;
    }

    public void setDeskey(String deskey) {
        this.deskey = deskey;
    }

    public String getMd5key() {
        return md5key;
    }

    public void setMd5key(String md5key) {
        this.md5key = md5key;
    }

    public MerInfo getMerinfo() {
        return merinfo;
    }

    public void setMerinfo(MerInfo merinfo) {
        this.merinfo = merinfo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this
     * object.
     */
    public ArrayList<Paychannelinfo> getPaychannelinfo() {
        return paychannelinfo;
    }

    public void setPaychannelinfo(ArrayList<Paychannelinfo> paychannelinfo) {
        this.paychannelinfo = paychannelinfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuotavalue() {
        return quotavalue;
    }

    public void setQuotavalue(int quotavalue) {
        this.quotavalue = quotavalue;
    }



    public String getStockname() {
        return stockname;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public String getStockid() {
        return stockid;
    }

    public void setStockid(String stockid) {
        this.stockid = stockid;
    }

    public String getBizclass() {
        return bizclass;
    }

    public void setBizclass(String bizclass) {
        this.bizclass = bizclass;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public HashMap<String,String> getWechatpayorderinfo() {
        return wechatpayorderinfo;
    }

    public void setWechatpayorderinfo(HashMap<String,String> wechatpayorderinfo) {
        this.wechatpayorderinfo = wechatpayorderinfo;
    }

    public String getAlipayorderinfo() {
        return alipayorderinfo;
    }

    public void setAlipayorderinfo(String alipayorderinfo) {
        this.alipayorderinfo = alipayorderinfo;
    }

    /**
     * Exposes the banklist field under the name BankNames; the JSON key remains banklist.
     */
    public List<BankName> getBankNames() {
        return banklist;
    }


    public void setBankNames(List<BankName> bankNames) {
        this.banklist = bankNames;
    }

    /**
     * Prints only message and code, so logged instances show nothing of the keys or order data in
     * the other fields.
     */
    @Override
    public String toString() {
        return "Netable [message=" + message + ", code=" + code + "]";
    }


}
