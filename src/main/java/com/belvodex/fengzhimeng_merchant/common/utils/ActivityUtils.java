package com.belvodex.fengzhimeng_merchant.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtils {
    public static void startActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    /**
     * The target reads the String extra "arg".
     */
    public static void startActivityWithArg(Context context, Class<?> clazz, String arg) {
        context.startActivity(new Intent(context, clazz).putExtra("arg", arg));
    }

    /**
     * The target reads the int extra "from".
     */
    public static void startActivityWithInt(Context context, Class<?> clazz, int from) {
        context.startActivity(new Intent(context, clazz).putExtra("from", from));
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callKefu(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
