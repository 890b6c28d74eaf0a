/*
 * Shows the forced sign-out notice, whose only way out is OK: it posts an EventBus event and then
 * closes the dialog.
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;

import de.greenrobot.event.EventBus;

public class DialogUtils {
    /**
     * The "signed in elsewhere" notice. It cannot be cancelled; OK posts "TO_LOGIN", which the main
     * screens handle by signing out.
     */
    public static void popKickDialog(Context context) {
        // No dialog for a null context or a finishing activity, whose window can no longer show
        // one; any other context goes on.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context).setMessage("您的账号已在其他设备登录,请重新登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Because of setCancelable(false), back and outside taps do nothing, so
                        // this post always comes before the dialog closes.
                        EventBus.getDefault().post(new EventBusBundle("TO_LOGIN"));
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .create().show();
    }
}
