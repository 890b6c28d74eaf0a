package com.belvodex.fengzhimeng_merchant.merchant.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with a confirm and a cancel button, shown as soon as it is made. Confirm runs
 * onSure(); both buttons close it.
 */
public abstract class ConfirmDialog {
    private AlertDialog dialog;

    public ConfirmDialog(Context context, String message, String sureText, String cancelText) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSure();
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        dialog.show();
    }

    public abstract void onSure();
}
