/* Stand-in for JPush's JPushInterface: no push service. The registration id is the static
 * `registrationId` (never null; tests may change it). */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String registrationId = "jpush-regid-0001";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }
}
