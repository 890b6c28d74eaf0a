/*
 * Plain data holder for one merchant account, with a getter and setter pair per field and no other
 * logic. The field names keep the reply's snake_case keys, so accessors such as getS_name and
 * getLevel_id carry the underscore. Renaming an accessor changes the property name that a
 * bean-mapping JSON parser matches.
 */
package com.belvodex.fengzhimeng_merchant.common.bean;

/**
 * The merchant account as login and the account-information endpoints return it. code is 2 when a
 * WeChat login still has to bind a phone.
 */
public class CustomerBean {
    /**
     * This is an int, so it stays 0 when the reply has no code. The class description gives a
     * meaning only to the value 2.
     */
    private int code;
    private String phone;
    private String token;
    /**
     * Every field except code is a String. Any numeric use of level_id, star, view or collection
     * needs a conversion first, and a key missing from the reply leaves its field null.
     */
    private String s_name;
    private String level;
    private String level_id;
    private String level_icon;
    private String logo;
    private String star;
    private String view;
    private String collection;
    private String status;
    private String svip_option;
    private String s_type;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSvip_option() {
        return svip_option;
    }

    public void setSvip_option(String svip_option) {
        this.svip_option = svip_option;
    }

    public String getS_type() {
        return s_type;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }
}
