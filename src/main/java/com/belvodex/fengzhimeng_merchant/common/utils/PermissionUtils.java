/*
 * Keeps one activity and one listener per instance. askActivityPermission checks and requests,
 * onRequestPermissionsResult judges the reply, and both end in the same listener call.
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. The registered listener runs at once when all are already
 * granted, otherwise after the host forwards onRequestPermissionsResult with all granted.
 */
public class PermissionUtils {
    public static final String WRITE_EXTERNAL = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Only results carrying this code are handled below; a request made with any other code never
     * reaches the listener through that path.
     */
    public static final int REQUEST_CODE = 100;

    private Activity activity;
    private IPermissionFinish listener;

    public interface IPermissionFinish {
        void permissionSuccess();
    }

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public PermissionUtils(Activity activity, Context context) {
        this(activity);
    }

    /**
     * Register before asking, because askActivityPermission may call the listener before it
     * returns.
     */
    public void registerPermissionListener(IPermissionFinish listener) {
        this.listener = listener;
    }

    public void askActivityPermission(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only the missing permissions are requested; asking for CAMERA and WRITE_EXTERNAL
            // with the camera already granted shows the dialog for storage alone.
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

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Replies for other codes, such as PermissionUtilsx's 101, are left alone.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            // One denial is enough: a toast is shown, the listener is not called, and the user
            // must ask again.
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showMessage("没有获得所需权限");
                return;
            }
        }
        if (listener != null) {
            listener.permissionSuccess();
        }
    }
}
