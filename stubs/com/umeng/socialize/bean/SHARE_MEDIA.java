/* Stand-in for Umeng social's SHARE_MEDIA: the platforms. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
