/*
 * Carries a course form as twelve String fields. A screen fills it through the setters and the
 * request code reads it back through the getters. No setter trims, checks or converts its value,
 * and a field that is never set stays null.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

/**
 * Course form for Course/add and Course/edit; every field with a getter is posted.
 */
public class ClassUpBean {
    /**
     * Like the other fields, ec_id starts as null. A fresh object therefore carries no course id
     * until setEc_id is called.
     */
    private String ec_id;
    private String title;
    private String img;
    private String grade;
    /**
     * sub1 and sub2 are separate fields, and nothing here ties one to the other. Setting sub1
     * leaves sub2 as it was.
     */
    private String sub1;
    private String sub2;
    /**
     * total_class, price and tui_price are held as text rather than numbers. A value such as
     * "99.00" stays exactly as it was typed, so any parsing or range check has to happen before
     * the setter is called.
     */
    private String total_class;
    private String price;
    private String tui_price;
    private String no_class;
    private String content;
    private String refunds;

    public String getEc_id() {
        return ec_id;
    }

    public void setEc_id(String ec_id) {
        this.ec_id = ec_id;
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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSub1() {
        return sub1;
    }

    public void setSub1(String sub1) {
        this.sub1 = sub1;
    }

    public String getSub2() {
        return sub2;
    }

    public void setSub2(String sub2) {
        this.sub2 = sub2;
    }

    public String getTotal_class() {
        return total_class;
    }

    public void setTotal_class(String total_class) {
        this.total_class = total_class;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTui_price() {
        return tui_price;
    }

    public void setTui_price(String tui_price) {
        this.tui_price = tui_price;
    }

    public String getNo_class() {
        return no_class;
    }

    public void setNo_class(String no_class) {
        this.no_class = no_class;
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
