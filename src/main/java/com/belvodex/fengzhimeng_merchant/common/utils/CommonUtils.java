/*
 * Small UI helpers: the app label read via the application context, and opening or closing the
 * soft keyboard for one view.
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;

public class CommonUtils {
    /**
     * The application label from the manifest.
     */
    public static String getAppName() {
        Context context = BaseApplication.getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static void hideSoft(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Closes the keyboard for the view's window; a null view or a missing service skips
            // it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoft(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus comes first, since showSoftInput works on the focused view; here the view must be
        // non-null.
        view.requestFocus();
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
