/*
 * Serializable holder for six string values, each with a plain getter and setter and no checks or
 * conversions, so unset fields read as null. WinningRecordBean keeps a list of these in card_info.
 * Being Serializable lets these elements be written along with that outer bean.
 */
package com.syridor.lqdb.app.activity.user.bean;

import java.io.Serializable;

public class InventedBean implements Serializable {
    private String money;
    private String zhifubao_url;
    private String mobile_url;
    private String jz_time;
    /**
     * Stored and returned exactly as set, as a plain String, with no transformation in either
     * direction.
     */
    private String password;
    private String zhanghao;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public String getJz_time() {
        return jz_time;
    }

    public void setJz_time(String jz_time) {
        this.jz_time = jz_time;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getZhanghao() {
        return zhanghao;
    }

    public void setZhanghao(String zhanghao) {
        this.zhanghao = zhanghao;
    }
}
