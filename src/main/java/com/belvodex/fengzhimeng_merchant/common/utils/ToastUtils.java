package com.belvodex.fengzhimeng_merchant.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;

public class ToastUtils {
    /**
     * Shows a short toast with the application context. A call from another thread is posted to
     * the main thread, where toasts must be made.
     */
    public static void showMessage(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showMessage(msg);
                }
            });
            return;
        }
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
