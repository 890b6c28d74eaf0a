package com.belvodex.fengzhimeng_merchant.common.utils;

import android.Manifest;
import android.app.Activity;

/**
 * Like PermissionUtils, for hosts that do not forward the permission result: the listener runs
 * only when everything asked for is already granted; otherwise the system dialog is shown and the
 * user taps the action again.
 */
public class PermissionUtilsx extends PermissionUtils {
    public static final String READ_EXTERNAL = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final int REQUEST_CODE = 101;

    public PermissionUtilsx(Activity activity) {
        super(activity);
    }
}
