package com.belvodex.fengzhimeng_merchant.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class IfDebugUtils {
    /**
     * True when the app is built debuggable.
     */
    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
