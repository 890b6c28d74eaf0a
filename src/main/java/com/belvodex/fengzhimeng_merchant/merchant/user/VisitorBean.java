/*
 * A plain holder for one visitor row; fields are filled by their JSON names and every value, the
 * visit time included, stays the raw string the server sent, so each getter returns exactly what
 * its setter stored, or null if it was never set.
 */
package com.belvodex.fengzhimeng_merchant.merchant.user;

/**
 * One visitor of UserCenter/visitor: the parent's avatar, name, phone, IM account and visit time.
 */
public class VisitorBean {
    private String p_img;
    private String parent_name;
    /**
     * user_id and accid are separate values kept side by side; nothing in this class links one to
     * the other.
     */
    private String user_id;
    private String accid;
    /**
     * Kept as text: nothing here parses, orders or formats the visit time.
     */
    private String visit_time;
    private String phone;

    public String getP_img() {
        return p_img;
    }

    public void setP_img(String p_img) {
        this.p_img = p_img;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
