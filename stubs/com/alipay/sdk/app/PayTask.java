/* Stand-in for the Alipay SDK's PayTask: there is no Alipay here, so nothing is paid. payV2
 * answers resultStatus "6001" (not paid) unless the static `paid` is true, which only test code
 * sets. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests: the next payments succeed. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK, so call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "未支付");
        return result;
    }
}
