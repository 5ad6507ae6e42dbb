/*
 * Plain holder for four strings, firstIncome, secondIncome, threeIncome and shareshouyi, each with
 * a getter and setter. Values are kept exactly as given and nothing parses them as numbers, so
 * callers must convert before arithmetic and expect null for fields never set.
 */
package com.syridor.lqdb.app.activity.user.bean;

public class InviteExplainBean {
    private String firstIncome;
    private String secondIncome;
    private String threeIncome;
    private String shareshouyi;

    public String getFirstIncome() {
        return firstIncome;
    }

    public void setFirstIncome(String firstIncome) {
        this.firstIncome = firstIncome;
    }

    public String getSecondIncome() {
        return secondIncome;
    }

    public void setSecondIncome(String secondIncome) {
        this.secondIncome = secondIncome;
    }

    public String getThreeIncome() {
        return threeIncome;
    }

    public void setThreeIncome(String threeIncome) {
        this.threeIncome = threeIncome;
    }

    public String getShareshouyi() {
        return shareshouyi;
    }

    public void setShareshouyi(String shareshouyi) {
        this.shareshouyi = shareshouyi;
    }
}
