package com.belvodex.fengzhimeng_merchant.merchant.publish;

/**
 * Answer of client/common/uploadVideo: the stored video's path.
 */
public class VedioBeanx {
    private String video;

    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
}
