/*
 * Mutable form of one activity, with every field a string. Compared with ActivityListBean, it adds
 * cate_id, start, end, address, area_code and a_xy, and it drops the video fields. No field is
 * checked or converted here: money, people_num, now_num, the times and a_xy are stored exactly as
 * given. Any field never set stays null.
 */
package com.belvodex.fengzhimeng_merchant.merchant.activity;

/**
 * The activity form sent to Activity/add and Activity/edit; edit loads it from Activity/getDetail.
 */
public class ActivityUpBean {
    /**
     * Fields are package-private, so classes in this package can read and write them directly
     * without the accessors.
     */
    String aid, title, img, cate_id, cate_name, money, people_num, now_num, end_time, start, end, content, address, area_code, a_xy;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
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

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getNow_num() {
        return now_num;
    }

    public void setNow_num(String now_num) {
        this.now_num = now_num;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getA_xy() {
        return a_xy;
    }

    public void setA_xy(String a_xy) {
        this.a_xy = a_xy;
    }
}
