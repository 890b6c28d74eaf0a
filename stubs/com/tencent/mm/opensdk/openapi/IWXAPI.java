/* Stand-in for the WeChat open SDK's API object (pay and web-page share): there is no WeChat app
 * here. sendReq answers each request on the main looper through the given callback: a PayReq with
 * errCode -2 (not paid) unless the static `paid` is true, which only test code sets; a ShareReq
 * with 0. The last request is kept in `lastReq`. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IWXAPI {
    /** Set only by tests: the next payments succeed. */
    public static boolean paid;
    public static Object lastReq;

    public static class PayReq {
        public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
    }

    public static class ShareReq {
        public static final int SCENE_SESSION = 0;
        public static final int SCENE_TIMELINE = 1;
        public String webpageUrl, title;
        public int scene;
    }

    public interface Callback {
        void onResp(int errCode);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI();
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean sendReq(final Object req, final Callback callback) {
        lastReq = req;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResp(req instanceof PayReq && !paid ? -2 : 0);
            }
        });
        return true;
    }
}
