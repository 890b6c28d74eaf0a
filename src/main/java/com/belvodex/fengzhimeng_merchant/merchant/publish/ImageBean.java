package com.belvodex.fengzhimeng_merchant.merchant.publish;

/**
 * Answer of client/common/uploadImg: the stored image's path.
 */
public class ImageBean {
    private String img;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
