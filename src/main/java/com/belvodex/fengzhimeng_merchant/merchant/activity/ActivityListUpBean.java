package com.belvodex.fengzhimeng_merchant.merchant.activity;

/**
 * Holds one type string, set and read through its accessor pair.
 */
public class ActivityListUpBean {
    String type;
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
