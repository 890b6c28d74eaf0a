/*
 * Plain holder for one image value, read and written through getImg and setImg.
 */
package com.belvodex.fengzhimeng_merchant.common.bean;

public class ImageBean {
    String img;

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
