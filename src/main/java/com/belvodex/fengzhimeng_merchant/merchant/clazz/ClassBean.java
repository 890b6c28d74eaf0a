/*
 * Plain holder of one course's fields as private strings with getters and setters. Price, grade
 * and total_class are kept as text rather than numbers, so any sum, comparison or sort must parse
 * them first.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

/**
 * One course row of Course/index.
 */
public class ClassBean {
    /**
     * Each field is null until a setter or a mapper assigns it, so display code reading a getter
     * must allow for null.
     */
    private String ec_id;
    private String title;
    private String img;
    private String grade;
    private String sub1;
    private String sub2;
    private String price;
    private String total_class;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal_class() {
        return total_class;
    }

    public void setTotal_class(String total_class) {
        this.total_class = total_class;
    }
}
