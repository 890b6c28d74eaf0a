/*
 * Shows a centred message with OK and No buttons, inside an AlertDialog that the constructor
 * creates and shows. The optional DialogButtonClick is captured when the handlers are built, so it
 * can only be supplied through the constructor. OK only reports onSure and leaves the window open.
 * No closes the window, and every dismissal of the inner window, including through the overridden
 * dismiss, reports onDismiss.
 */
package com.belvodex.fengzhimeng_merchant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

public class TipDialog extends Dialog{
    private AlertDialog dialog;
    public TipDialog(@NonNull Context context, String content) {
        super(context);
        showdialog(context,content, null);
    }

    public TipDialog(@NonNull Context context, String content, DialogButtonClick dialogButtonClick) {
        super(context);
        showdialog(context,content,dialogButtonClick);
    }

    /**
     * dialogButtonClick may be null; every use of it is guarded, so a null callback only disables
     * the reports.
     */
    public void showdialog(@NonNull Context context, String content, final DialogButtonClick dialogButtonClick) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tip);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        TextView tv_tip = (TextView) window.findViewById(R.id.tv_tip);
        SuperTextView tv_ok = (SuperTextView) window.findViewById(R.id.tv_ok);
        SuperTextView tv_no = (SuperTextView) window.findViewById(R.id.tv_no);
        tv_tip.setText(content);
        // OK does not close the window; an onSure handler that wants it closed must call dismiss
        // itself.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogButtonClick != null)
                    dialogButtonClick.onSure();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This fires for No, for a back press and for dismiss(). So onDismiss can follow onSure if
        // the caller then closes the window.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogButtonClick != null)
                    dialogButtonClick.onDismiss();
            }
        });
    }

    /** Closes the visible window too. */
    @Override
    public void dismiss() {
        // The inner window closes first, which triggers the onDismiss report before the outer
        // Dialog is dismissed.
        dialog.dismiss();
        super.dismiss();
    }

    public interface  DialogButtonClick{
        void onDismiss();
        void onSure();
    }
}
