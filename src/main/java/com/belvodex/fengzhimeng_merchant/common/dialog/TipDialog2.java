/*
 * Shows a centred styled message with a single OK button, inside an AlertDialog that the
 * constructor creates and shows. The message is a Spanned, so colours and sizes set by the caller
 * are kept. Clicking OK reports onSure when a callback was given, then closes the window.
 */
package com.belvodex.fengzhimeng_merchant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

public class TipDialog2 extends Dialog {
    private AlertDialog dialog;
    public TipDialog2(@NonNull Context context, Spanned content) {
        super(context);
        showdialog(context,content, null);
    }

    public TipDialog2(@NonNull Context context, Spanned content, DialogButtonClick dialogButtonClick) {
        super(context);
        showdialog(context,content,dialogButtonClick);
    }

    /**
     * The callback is captured when the handler is built; null is allowed and only skips the
     * report.
     */
    public void showdialog(@NonNull Context context, Spanned content, final DialogButtonClick dialogButtonClick) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tip2);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // Only the OK button and the message view of this layout are bound.
        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        TextView tv_tip = (TextView) window.findViewById(R.id.tv_tip);
        tv_tip.setText(content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogButtonClick != null)
                    dialogButtonClick.onSure();
                // The window closes after onSure, so the callback runs while the window is still
                // showing.
                dialog.dismiss();
            }
        });
    }

    public interface DialogButtonClick {
        void onSure();
    }
}
