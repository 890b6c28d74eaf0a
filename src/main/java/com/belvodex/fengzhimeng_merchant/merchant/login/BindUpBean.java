/*
 * Holds four strings for one login request, filled through the setters and read back through the
 * getters.
 */
package com.belvodex.fengzhimeng_merchant.merchant.login;

/**
 * The WeChat profile sent to Auth/WeLogin (as request params, through the getters).
 */
public class BindUpBean {
    private String openid;
    private String nickname;
    private String headimgurl;
    /**
     * registration_id travels with the three profile fields in the same object but is set
     * separately from them.
     */
    private String registration_id;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }
}
