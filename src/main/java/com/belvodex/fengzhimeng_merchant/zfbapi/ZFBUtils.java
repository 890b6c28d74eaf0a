package com.belvodex.fengzhimeng_merchant.zfbapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Alipay payment: hands the order string from vip/pay to the SDK off the main thread and posts the
 * outcome as NOTIFY_PAY_SUCCESS (resultStatus "9000") or NOTIFY_PAY_FAIL, the keys MemberActivity
 * waits for.
 */
public class ZFBUtils {
    private final Activity activity;

    public ZFBUtils(Activity activity) {
        this.activity = activity;
    }

    public void startZfb(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean paid = "9000".equals(result.get("resultStatus"));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventBusBundle(paid ? "NOTIFY_PAY_SUCCESS" : "NOTIFY_PAY_FAIL"));
                    }
                });
            }
        }).start();
    }
}
