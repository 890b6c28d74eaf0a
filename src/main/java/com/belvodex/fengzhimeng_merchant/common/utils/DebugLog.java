/*
 * Logs verbose and debug lines under one tag; String.valueOf lets a null message log as "null".
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "fengzhimeng";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
