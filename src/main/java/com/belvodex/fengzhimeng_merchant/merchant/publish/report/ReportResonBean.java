/*
 * Holds one report reason as an id and a display title, filled either by JSON parsing or directly
 * for the appended "其他" entry.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish.report;

public class ReportResonBean {
    private String rrid;
    private String title;

    public String getRrid() {
        return rrid;
    }

    public void setRrid(String rrid) {
        this.rrid = rrid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ReportResonBean(String rrid, String title) {
        this.rrid = rrid;
        this.title = title;
    }

    /**
     * fastjson's parseArray builds beans through this no-argument constructor and then fills them
     * with the setters.
     */
    public ReportResonBean() {
    }
}
