package com.belvodex.fengzhimeng_merchant.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;

/**
 * The app's one key-value store (SharedPreferences file "app_setting"). PrefersUtils reads and
 * writes the same file, so a key written through either class is seen by both.
 */
public class AppSetting {
    public static final String FILE_NAME = "app_setting";

    static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key that was never written.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
