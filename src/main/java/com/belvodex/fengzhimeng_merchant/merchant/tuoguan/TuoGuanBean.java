/*
 * Holds four strings for one list row, with no conversion.
 */
package com.belvodex.fengzhimeng_merchant.merchant.tuoguan;

/**
 * One childcare-service row of Hosting/index.
 */
public class TuoGuanBean {
    private String hc_id;
    private String title;
    private String img;
    /**
     * month_price is text, so a price read from here must be parsed before any arithmetic.
     */
    private String month_price;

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
}
