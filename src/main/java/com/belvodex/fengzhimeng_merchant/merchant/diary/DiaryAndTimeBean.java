/*
 * Holds one post with its author, media, counters and comment list, plus a nested CommentBean for
 * each comment. All getters and setters pass values straight through without copying, so both
 * lists are shared with whoever set or reads them. Counters arrive as strings, while is_zan and my
 * are ints. expend is a boolean that holds false until it is set.
 */
package com.belvodex.fengzhimeng_merchant.merchant.diary;

import java.util.List;

/**
 * One circle post as Circle/index and Circle/person return it, with its comments.
 */
public class DiaryAndTimeBean {
    private String circle_id;
    private String c_time;
    private String content;
    private String c_type;
    /**
     * img_list is null until set. Code that reads it should test for null before iterating.
     */
    private List<String> img_list;
    private String video_url;
    private String video_cover;
    /**
     * zan, view_num and comment_num are strings. To change a count, parse it, do the arithmetic,
     * and set a new string; no setter here does that.
     */
    private String zan;
    /**
     * is_zan and my are ints, so they read 0 until set. They differ in type from the string
     * counters beside them.
     */
    private int is_zan;
    private String view_num;
    private String img;
    private String uname;
    private String uid;
    private String u_type;
    private int my;
    private String comment_num;
    /**
     * Nothing here keeps comment_num in step with this list. Adding a CommentBean leaves
     * comment_num as it was, so the two can differ until both are set.
     */
    private List<CommentBean> comment;
    /**
     * expend is false on a new bean and changes only through setExpend.
     */
    private boolean expend;

    public String getCircle_id() { return circle_id; }
    public void setCircle_id(String circle_id) { this.circle_id = circle_id; }
    public String getC_time() { return c_time; }
    public void setC_time(String c_time) { this.c_time = c_time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getC_type() { return c_type; }
    public void setC_type(String c_type) { this.c_type = c_type; }
    public List<String> getImg_list() { return img_list; }
    public void setImg_list(List<String> img_list) { this.img_list = img_list; }
    public String getVideo_url() { return video_url; }
    public void setVideo_url(String video_url) { this.video_url = video_url; }
    public String getVideo_cover() { return video_cover; }
    public void setVideo_cover(String video_cover) { this.video_cover = video_cover; }
    public String getZan() { return zan; }
    public void setZan(String zan) { this.zan = zan; }
    public int getIs_zan() { return is_zan; }
    public void setIs_zan(int is_zan) { this.is_zan = is_zan; }
    public String getView_num() { return view_num; }
    public void setView_num(String view_num) { this.view_num = view_num; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getUname() { return uname; }
    public void setUname(String uname) { this.uname = uname; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getU_type() { return u_type; }
    public void setU_type(String u_type) { this.u_type = u_type; }
    public int getMy() { return my; }
    public void setMy(int my) { this.my = my; }
    public String getComment_num() { return comment_num; }
    public void setComment_num(String comment_num) { this.comment_num = comment_num; }
    public List<CommentBean> getComment() { return comment; }
    /**
     * The given list is stored as is. Later changes made through the caller's reference show up in
     * this bean.
     */
    public void setComment(List<CommentBean> comment) { this.comment = comment; }
    /**
     * Because this is a boolean, the getter uses the "is" prefix instead of "get".
     */
    public boolean isExpend() { return expend; }
    public void setExpend(boolean expend) { this.expend = expend; }

    /**
     * One comment under a post; item_id is "0" when it replies to no one.
     */
    public static class CommentBean {
        private String comment_id;
        private String content;
        private String uid;
        private String u_type;
        private String uname;
        private String img;
        /**
         * item_id is a string, so the "0" case must be checked with "0".equals(item_id). That form
         * also returns false rather than throwing when item_id is null.
         */
        private String item_id;
        /**
         * item_type and item_name accompany item_id. Nothing here fills or clears them together,
         * so a caller setting one sets each separately.
         */
        private String item_type;
        private String item_name;
        /**
         * This my belongs to the comment and is separate from the post's own my field. It reads 0
         * until set.
         */
        private int my;

        public String getComment_id() { return comment_id; }
        public void setComment_id(String comment_id) { this.comment_id = comment_id; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getU_type() { return u_type; }
        public void setU_type(String u_type) { this.u_type = u_type; }
        public String getUname() { return uname; }
        public void setUname(String uname) { this.uname = uname; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getItem_id() { return item_id; }
        public void setItem_id(String item_id) { this.item_id = item_id; }
        public String getItem_type() { return item_type; }
        public void setItem_type(String item_type) { this.item_type = item_type; }
        public String getItem_name() { return item_name; }
        public void setItem_name(String item_name) { this.item_name = item_name; }
        public int getMy() { return my; }
        public void setMy(int my) { this.my = my; }
    }
}
