/* Stand-in for Umeng social's UMShareAPI. No WeChat here: getPlatformInfo answers at once with
 * onStart, then onComplete(platform, ACTION_GET_PROFILE, a copy of the static `platformInfo`),
 * or onCancel when a test sets platformInfo to null. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    /** The WeChat user that authorizes; tests may change or replace it. */
    public static Map<String, String> platformInfo = new HashMap<>();

    static {
        platformInfo.put("openid", "wx-openid-0001");
        platformInfo.put("unionid", "wx-unionid-0001");
        platformInfo.put("screen_name", "微信用户");
        platformInfo.put("profile_image_url", "");
    }

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (platformInfo == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(platformInfo));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
