/*
 * Serializable record for one row of WinningRecordAdapter. It has thirty-nine private fields, all
 * Strings except card_info, a list of InventedBean, and each field has a plain getter and setter.
 * Nothing here validates or converts values; the adapter decides how each one is shown. The
 * adapter reads shopname, zongrenshu, huode, shopqishu, gonumber, time, uphoto, isget, status,
 * yunjiage and xiangou. Because the class is Serializable, its field values must also be
 * serializable for an instance to be written whole.
 */
package com.syridor.lqdb.app.activity.user.bean;

import java.io.Serializable;
import java.util.List;

public class WinningRecordBean implements Serializable {

    private String shopid;
    /**
     * The adapter appends this to a fixed label, so a null value appears as the text "null"
     * through Java string concatenation.
     */
    private String shopqishu;
    private String shopname;
    private String gonumber;
    private String huode;
    /**
     * The adapter calls equals on this value directly, so it must never be null. An empty string
     * means no time is shown; any other value must parse as a double, or Double.parseDouble throws
     * NumberFormatException.
     */
    private String time;
    /**
     * Passed to ImageLoader as the image URI; an empty or failing URI shows the icon_head
     * placeholder.
     */
    private String uphoto;
    /**
     * Concatenated between two labels by the adapter, so it is shown exactly as stored, and null
     * shows as "null".
     */
    private String zongrenshu;

    /**
     * For the adapter, null hides the sign row and shows layout_lookNum. "1", "0" and "2" each
     * choose a sign text, and any other value shows the sign row without changing its text.
     */
    private String isget;
    private String qianshou;
    private String id;
    private String dizhi;
    private String mobile;
    private String shouhuoren;
    private String wancheng_time;
    private String paifa_time;

    private String dizhi_time;
    private String company;
    private String company_code;
    private String sdwc_time;
    private String count;
    /**
     * Read only when yunjiage is non-null and not "10". Any value other than "0" then shows
     * icon_mark2, and null at that point makes equals throw.
     */
    private String xiangou;
    /**
     * Exactly "10" shows icon_mark. Null hides the mark without consulting xiangou.
     */
    private String yunjiage;
    /**
     * The adapter consults this only when isget is "2". There, "2" and "4" pick specific prompts
     * and all other values, null included, fall to the default prompt.
     */
    private String status;
    private String remark;
    private String czmobile;
    private String chengben;

    private String game_nickname;
    private String game_zone;
    private String game_number;
    private String game_name;
    private String qq;
    private String ad_remark;
    private String dhbb_type;
    private String huanyue;
    private String hft_url;
    /**
     * Stored and returned by reference; the setter keeps the caller's list, so later changes to
     * that list show through the getter.
     */
    private List<InventedBean> card_info;
    /**
     * These two fields share names with fields of InventedBean, but no method copies values
     * between them; each is set separately.
     */
    private String mobile_url;
    private String zhifubao_url;

    public String getChengben() {
        return chengben;
    }

    public void setChengben(String chengben) {
        this.chengben = chengben;
    }

    public String getCzmobile() {
        return czmobile;
    }

    public void setCzmobile(String czmobile) {
        this.czmobile = czmobile;
    }

    public String getZhifubao_url() {
        return zhifubao_url;
    }

    public void setZhifubao_url(String zhifubao_url) {
        this.zhifubao_url = zhifubao_url;
    }

    public String getMobile_url() {
        return mobile_url;
    }

    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }

    public List<InventedBean> getCard_info() {
        return card_info;
    }

    public void setCard_info(List<InventedBean> card_info) {
        this.card_info = card_info;
    }

    public String getHft_url() {
        return hft_url;
    }

    public void setHft_url(String hft_url) {
        this.hft_url = hft_url;
    }

    public String getHuanyue() {
        return huanyue;
    }

    public void setHuanyue(String huanyue) {
        this.huanyue = huanyue;
    }

    public String getDhbb_type() {
        return dhbb_type;
    }

    public void setDhbb_type(String dhbb_type) {
        this.dhbb_type = dhbb_type;
    }

    public String getAd_remark() {
        return ad_remark;
    }

    public void setAd_remark(String ad_remark) {
        this.ad_remark = ad_remark;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_number() {
        return game_number;
    }

    public void setGame_number(String game_number) {
        this.game_number = game_number;
    }

    public String getGame_zone() {
        return game_zone;
    }

    public void setGame_zone(String game_zone) {
        this.game_zone = game_zone;
    }

    public String getGame_nickname() {
        return game_nickname;
    }

    public void setGame_nickname(String game_nickname) {
        this.game_nickname = game_nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getYunjiage() {
        return yunjiage;
    }

    public void setYunjiage(String yunjiage) {
        this.yunjiage = yunjiage;
    }

    public String getXiangou() {
        return xiangou;
    }

    public void setXiangou(String xiangou) {
        this.xiangou = xiangou;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSdwc_time() {
        return sdwc_time;
    }

    public void setSdwc_time(String sdwc_time) {
        this.sdwc_time = sdwc_time;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getDizhi_time() {
        return dizhi_time;
    }

    public void setDizhi_time(String dizhi_time) {
        this.dizhi_time = dizhi_time;
    }

    public String getPaifa_time() {
        return paifa_time;
    }

    /**
     * Assigns to paifa_time; only the parameter's name differs from the field's.
     */
    public void setPaifa_time(String piafa_time) {
        this.paifa_time = piafa_time;
    }

    public String getWancheng_time() {
        return wancheng_time;
    }

    public void setWancheng_time(String wancheng_time) {
        this.wancheng_time = wancheng_time;
    }

    public String getShouhuoren() {
        return shouhuoren;
    }

    public void setShouhuoren(String shouhuoren) {
        this.shouhuoren = shouhuoren;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsget() {
        return isget;
    }

    public void setIsget(String isget) {
        this.isget = isget;
    }

    public String getQianshou() {
        return qianshou;
    }

    public void setQianshou(String qianshou) {
        this.qianshou = qianshou;
    }

    public String getZongrenshu() {
        return zongrenshu;
    }

    public void setZongrenshu(String zongrenshu) {
        this.zongrenshu = zongrenshu;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopqishu() {
        return shopqishu;
    }

    public void setShopqishu(String shopqishu) {
        this.shopqishu = shopqishu;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getGonumber() {
        return gonumber;
    }

    public void setGonumber(String gonumber) {
        this.gonumber = gonumber;
    }

    public String getHuode() {
        return huode;
    }

    public void setHuode(String huode) {
        this.huode = huode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUphoto() {
        return uphoto;
    }

    public void setUphoto(String uphoto) {
        this.uphoto = uphoto;
    }

}
