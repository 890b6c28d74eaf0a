package com.belvodex.fengzhimeng_merchant.common.utils;

/**
 * Second name for the store behind AppSetting: same file, same keys.
 */
public class PrefersUtils {
    public static String getString(String key) {
        return AppSetting.getString(key);
    }

    public static void putString(String key, String value) {
        AppSetting.putString(key, value);
    }

    public static boolean getBoolean(String key) {
        return AppSetting.getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        AppSetting.putBoolean(key, value);
    }
}
