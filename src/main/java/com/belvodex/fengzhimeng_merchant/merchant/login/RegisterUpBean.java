/*
 * Holds the qualification form as fifteen String fields, with one setter and one getter per field
 * and no conversion or checks. The xtoken field holds the account's token inside the form, kept
 * apart from any token the request adds on its own.
 */
package com.belvodex.fengzhimeng_merchant.merchant.login;

/**
 * The qualification form sent to Auth/addOther (as request params, through the getters). The
 * account's token goes as xtoken, because the request's own token param is the stored one.
 */
public class RegisterUpBean {
    private String xtoken;
    private String s_name;
    /**
     * logo, business_license, holding_card, card1, card2, store1 and store2 are each a single
     * string. Each card and store entry in a pair has its own field, so a form with two store
     * pictures needs both setStore1 and setStore2.
     */
    private String logo;
    private String c_name;
    private String address;
    private String content;
    private String protocol;
    private String business_license;
    private String holding_card;
    private String card1;
    private String card2;
    private String store1;
    private String store2;
    /**
     * Because area_code is held as a String, a value like "010" keeps its leading zero.
     */
    private String area_code;
    /**
     * xy is stored as one string, and nothing here splits or checks it.
     */
    private String xy;

    public String getXtoken() {
        return xtoken;
    }

    public void setXtoken(String xtoken) {
        this.xtoken = xtoken;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getHolding_card() {
        return holding_card;
    }

    public void setHolding_card(String holding_card) {
        this.holding_card = holding_card;
    }

    public String getCard1() {
        return card1;
    }

    public void setCard1(String card1) {
        this.card1 = card1;
    }

    public String getCard2() {
        return card2;
    }

    public void setCard2(String card2) {
        this.card2 = card2;
    }

    public String getStore1() {
        return store1;
    }

    public void setStore1(String store1) {
        this.store1 = store1;
    }

    public String getStore2() {
        return store2;
    }

    public void setStore2(String store2) {
        this.store2 = store2;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getXy() {
        return xy;
    }

    public void setXy(String xy) {
        this.xy = xy;
    }
}
