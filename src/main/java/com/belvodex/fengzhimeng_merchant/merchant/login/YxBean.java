/*
 * Holds the IM accid and token as a pair. Both are null until their setters are called.
 */
package com.belvodex.fengzhimeng_merchant.merchant.login;

/**
 * The NetEase IM account and token from parents/chat/getNetEaseToken.
 */
public class YxBean {
    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
