/*
 * Holds three strings, all, jinxing and jiexiao, each with a plain getter and setter; nothing is
 * validated or converted, and unset fields read as null.
 */
package com.syridor.lqdb.app.activity.user.bean;

public class IndianaCountBean {
    private String all;
    private String jinxing;
    private String jiexiao;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getJinxing() {
        return jinxing;
    }

    public void setJinxing(String jinxing) {
        this.jinxing = jinxing;
    }

    public String getJiexiao() {
        return jiexiao;
    }

    public void setJiexiao(String jiexiao) {
        this.jiexiao = jiexiao;
    }
}
