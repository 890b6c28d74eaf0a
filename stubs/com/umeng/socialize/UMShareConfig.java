/* Stand-in for Umeng social's UMShareConfig: share/login settings (nothing to set here). */
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
