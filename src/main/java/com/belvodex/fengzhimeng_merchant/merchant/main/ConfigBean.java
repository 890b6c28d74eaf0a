/*
 * Holds eleven text settings as a plain mutable bean: every field is a String that starts as null
 * and is read or replaced only through its matching getter and setter, with no checks or
 * conversion in between.
 */
package com.belvodex.fengzhimeng_merchant.merchant.main;

public class ConfigBean {
    /**
     * All values, identifiers included, are kept as strings, so any caller that needs a number
     * must parse them itself.
     */
    private String id;
    private String certification;
    private String teaching;
    private String guarantee;
    private String about;
    private String problem;
    private String legal;
    private String registered;
    private String radio;
    private String quota;
    /**
     * The underscore is kept in the accessor names too, so the JavaBeans property name derived
     * from getKefu_tel is kefu_tel, matching the field.
     */
    private String kefu_tel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getTeaching() {
        return teaching;
    }

    public void setTeaching(String teaching) {
        this.teaching = teaching;
    }

    public String getGuarantee() {
        return guarantee;
    }

    public void setGuarantee(String guarantee) {
        this.guarantee = guarantee;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getLegal() {
        return legal;
    }

    public void setLegal(String legal) {
        this.legal = legal;
    }

    public String getRegistered() {
        return registered;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getKefu_tel() {
        return kefu_tel;
    }

    /**
     * Accepts null and stores it, so a later getKefu_tel returns null.
     */
    public void setKefu_tel(String kefu_tel) {
        this.kefu_tel = kefu_tel;
    }
}
