/*
 * Plain holder of one activity's fields as strings. Money and the two people counts keep the exact
 * text they were given, so any arithmetic must parse them first. Unlike ActivityUpBean, it carries
 * video_cover and video_url but has no cate_id, times, address or location fields.
 */
package com.belvodex.fengzhimeng_merchant.merchant.activity;

/**
 * One activity, as a row of Activity/index and as the answer of Activity/getDetail.
 */
public class ActivityListBean {
    /**
     * The names follow the API's snake_case keys. If a reflection-based mapper fills these beans
     * by name, renaming a field breaks that mapping.
     */
    String aid, title, img, cate_name, money, people_num, now_num, end_time, content, video_cover, video_url;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public String toString() {
        // Only aid and title are printed, and a null field shows as "null". content and the other
        // fields never appear in the output.
        return "ActivityListBean{aid=" + aid + ", title=" + title + "}";
    }
}
