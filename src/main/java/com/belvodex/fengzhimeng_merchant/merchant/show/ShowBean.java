package com.belvodex.fengzhimeng_merchant.merchant.show;

/**
 * One photo of the wall (ManagedClient/Image/index): its id and its relative image path.
 */
public class ShowBean {
    private String iid;
    private String url;

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
