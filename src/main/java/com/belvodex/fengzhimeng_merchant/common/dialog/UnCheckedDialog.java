/*
 * Shows a prompt with one button, inside an AlertDialog that the constructor creates and shows.
 * The button notifies OnDialogClickListener when one is set, then closes the window. The listener
 * field is read at click time, so it may be set after construction.
 */
package com.belvodex.fengzhimeng_merchant.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

/**
 * @描述  未认证提示
 */
public class UnCheckedDialog extends Dialog {
    private AlertDialog dialog;
    private SuperTextView stv_go_user_info;
    /**
     * Null until set; a click with no listener only closes the window.
     */
    private OnDialogClickListener onDialogClickListener;
    public UnCheckedDialog(@NonNull Context context) {
        super(context);
        showDialog(context);
    }

    public void showDialog(@NonNull Context context){
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content is replaced, so the AlertDialog's own setup does
        // not overwrite the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_unchecked);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The width fills the screen and the height fits the layout; the transparent background
        // leaves only the layout's drawing visible.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stv_go_user_info = (SuperTextView) window.findViewById(R.id.stv_go_user_info);
        stv_go_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.OnCheckClicke();
                dialog.dismiss();
            }
        });
    }
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void OnCheckClicke();
    }
}
