/*
 * Plain holder for one category: an id and a display name, both strings and null until set.
 */
package com.belvodex.fengzhimeng_merchant.merchant.activity;

/**
 * One activity category of Activity/getActivityCate.
 */
public class ActivityClassBean {
    String cate_id, name;

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
