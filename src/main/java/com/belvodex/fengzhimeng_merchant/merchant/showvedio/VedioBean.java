/*
 * Holds one video's id, title, cover, time, status and URL, all as strings passed straight
 * through.
 */
package com.belvodex.fengzhimeng_merchant.merchant.showvedio;

/**
 * One short video (ManagedClient/video/index). status "1" is listed, anything else unlisted.
 */
public class VedioBean {
    private String vid;
    private String title;
    private String img_url;
    /**
     * add_time stays as text, and nothing here parses it into a date.
     */
    private String add_time;
    /**
     * Check status with "1".equals(status). That compares the text, so null or any other string
     * counts as unlisted.
     */
    private String status;
    private String video_url;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
