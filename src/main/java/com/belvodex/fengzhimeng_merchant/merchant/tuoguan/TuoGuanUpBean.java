/*
 * Holds the childcare form as nine strings. It shares hc_id, title, img and month_price with
 * TuoGuanBean, so those four can be copied across field by field when a form is prefilled from a
 * row.
 */
package com.belvodex.fengzhimeng_merchant.merchant.tuoguan;

/**
 * Childcare form for Hosting/add and Hosting/edit; every field with a getter is posted.
 */
public class TuoGuanUpBean {
    /**
     * hc_id is null on a fresh form until it is set.
     */
    private String hc_id;
    private String title;
    private String img;
    private String month_price;
    /**
     * day_price, tui_price and no_days are text, like month_price. Any numeric check on them
     * happens outside this class.
     */
    private String day_price;
    private String tui_price;
    private String no_days;
    private String content;
    private String refunds;

    public String getHc_id() {
        return hc_id;
    }

    public void setHc_id(String hc_id) {
        this.hc_id = hc_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMonth_price() {
        return month_price;
    }

    public void setMonth_price(String month_price) {
        this.month_price = month_price;
    }

    public String getDay_price() {
        return day_price;
    }

    public void setDay_price(String day_price) {
        this.day_price = day_price;
    }

    public String getTui_price() {
        return tui_price;
    }

    public void setTui_price(String tui_price) {
        this.tui_price = tui_price;
    }

    public String getNo_days() {
        return no_days;
    }

    public void setNo_days(String no_days) {
        this.no_days = no_days;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRefunds() {
        return refunds;
    }

    public void setRefunds(String refunds) {
        this.refunds = refunds;
    }
}
