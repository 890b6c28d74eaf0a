package com.belvodex.fengzhimeng_merchant.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Like PermissionUtils, for hosts that do not forward the permission result: the listener runs
 * only when everything asked for is already granted; otherwise the system dialog is shown and the
 * user taps the action again.
 */
public class PermissionUtilsx {
    public static final String WRITE_EXTERNAL = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String READ_EXTERNAL = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final int REQUEST_CODE = 101;

    private Activity activity;
    private IPermissionFinish listener;

    public interface IPermissionFinish {
        void permissionSuccess();
    }

    public PermissionUtilsx(Activity activity) {
        this.activity = activity;
    }

    public void registerPermissionListener(IPermissionFinish listener) {
        this.listener = listener;
    }

    public void askActivityPermission(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.permissionSuccess();
            }
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
