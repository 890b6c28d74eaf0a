/* Stand-in for Umeng social's PlatformConfig: platform keys (kept, unused). */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
