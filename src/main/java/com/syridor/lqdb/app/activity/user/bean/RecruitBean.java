/*
 * Plain holder for four strings, yaoqing, hongbao, baishi and shouyi, each with a getter and
 * setter and nothing else. Values are kept as given, and an unset field reads as null.
 */
package com.syridor.lqdb.app.activity.user.bean;

public class RecruitBean {
    private String yaoqing;

    private String hongbao;

    private String baishi;

    private String shouyi;

    public String getBaishi() {
        return baishi;
    }

    public void setBaishi(String baishi) {
        this.baishi = baishi;
    }

    public String getHongbao() {
        return hongbao;
    }

    public void setHongbao(String hongbao) {
        this.hongbao = hongbao;
    }

    public String getShouyi() {
        return shouyi;
    }

    public void setShouyi(String shouyi) {
        this.shouyi = shouyi;
    }

    public String getYaoqing() {
        return yaoqing;
    }

    public void setYaoqing(String yaoqing) {
        this.yaoqing = yaoqing;
    }
}
