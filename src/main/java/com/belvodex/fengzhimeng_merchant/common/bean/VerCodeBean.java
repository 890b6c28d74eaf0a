package com.belvodex.fengzhimeng_merchant.common.bean;

/**
 * Reply of Client/common/getImgCode: the picture code the SMS request sends back as img_code.
 */
public class VerCodeBean {
    private String realCode;

    public String getRealCode() {
        return realCode;
    }

    public void setRealCode(String realCode) {
        this.realCode = realCode;
    }
}
