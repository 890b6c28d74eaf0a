/*
 * Holds one plan as five strings, each passed straight through its getter and setter.
 */
package com.belvodex.fengzhimeng_merchant.merchant.member;

/**
 * One member plan of Vip/MemberList.
 */
public class MemberBean {
    private String lid;
    private String title;
    /**
     * money and time_length are text. Any comparison or arithmetic on them needs parsing first.
     */
    private String money;
    private String icon;
    private String time_length;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTime_length() {
        return time_length;
    }

    public void setTime_length(String time_length) {
        this.time_length = time_length;
    }
}
