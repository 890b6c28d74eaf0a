/* Stand-in for the NetEase IM SDK's StatusBarNotificationConfig: message notification settings. */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public String notificationSound;
}
