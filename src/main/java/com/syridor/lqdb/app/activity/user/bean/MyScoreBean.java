/*
 * Plain holder of twelve string fields with matching getters and setters and no other logic. Every
 * value is kept as a String, including those that look numeric, so a caller that compares or adds
 * them must parse them first. Fields never set read as null. The accessors appear in a different
 * order from the fields, which makes no difference to callers.
 */
package com.syridor.lqdb.app.activity.user.bean;

public class MyScoreBean {
    private String integral;
    private String proportion;
    private String continuous;

    /**
     * No method links these fields to the three above; each is set and read on its own.
     */
    private String status;
    private String if_address;
    private String if_share;
    private String if_data;
    /**
     * Each of the five score fields follows the same pattern: String storage, no default, and null
     * until its setter runs.
     */
    private String dbscore;
    private String fxscore;
    private String xxscore;
    private String dzscore;
    private String zcscore;

    public String getZcscore() {
        return zcscore;
    }

    public void setZcscore(String zcscore) {
        this.zcscore = zcscore;
    }

    public String getDzscore() {
        return dzscore;
    }

    public void setDzscore(String dzscore) {
        this.dzscore = dzscore;
    }

    public String getXxscore() {
        return xxscore;
    }

    public void setXxscore(String xxscore) {
        this.xxscore = xxscore;
    }

    public String getFxscore() {
        return fxscore;
    }

    public void setFxscore(String fxscore) {
        this.fxscore = fxscore;
    }

    public String getDbscore() {
        return dbscore;
    }

    public void setDbscore(String dbscore) {
        this.dbscore = dbscore;
    }

    public String getIf_share() {
        return if_share;
    }

    public void setIf_share(String if_share) {
        this.if_share = if_share;
    }

    public String getIf_address() {
        return if_address;
    }

    public void setIf_address(String if_address) {
        this.if_address = if_address;
    }

    public String getIf_data() {
        return if_data;
    }

    public void setIf_data(String if_data) {
        this.if_data = if_data;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getContinuous() {
        return continuous;
    }

    public void setContinuous(String continuous) {
        this.continuous = continuous;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
