/*
 * Shows a course purchase prompt with a normal price and a VIP price, inside an AlertDialog that
 * the constructor creates and shows at once. The constructor binds every view and attaches the
 * click handlers. Those handlers read the listener field only when clicked, so
 * setOnDialogClickListener can be called after construction. Upgrade, trial and buy clicks notify
 * the listener when one is set, then close the window. Cancel closes it without any callback.
 */
package com.belvodex.fengzhimeng_merchant.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

/**
 * @描述 VIP课程购买
 */
public class ClassDialog extends Dialog {
    /**
     * The window the user actually sees; every click handler closes this one.
     */
    private AlertDialog dialog;
    private TextView tv_money_classbuy, tv_vipmoney_classbuy, tv_upvip_classbuy, tv_tryvip_classbuy;
    private SuperTextView stv_cancel_classuy, stv_buy_classuy;
    private TextView tv_tipContent;
    /**
     * May stay null; each handler checks it first, so a click without a listener just closes the
     * window.
     */
    private OnDialogClickListener onDialogClickListener;

    public ClassDialog(@NonNull Context context, String money, String vipmonet) {
        super(context);
        showDialog(context, money, vipmonet);
    }

    public void showDialog(@NonNull Context context, String money, String vipmonet) {
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content is replaced. This lets the AlertDialog finish its
        // own setup, which would otherwise overwrite the custom layout when shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_classbuy);
        // The transparent background leaves only the layout's own drawing visible; the width fills
        // the screen and the height fits the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_money_classbuy = (TextView) window.findViewById(R.id.tv_money_classbuy);
        tv_vipmoney_classbuy = (TextView) window.findViewById(R.id.tv_vipmoney_classbuy);
        tv_upvip_classbuy = (TextView) window.findViewById(R.id.tv_upvip_classbuy);
        tv_tryvip_classbuy = (TextView) window.findViewById(R.id.tv_tryvip_classbuy);
        stv_cancel_classuy = (SuperTextView) window.findViewById(R.id.stv_cancel_classuy);
        stv_buy_classuy = (SuperTextView) window.findViewById(R.id.stv_buy_classuy);
        tv_tipContent = (TextView) window.findViewById(R.id.tv_tipContent);
        // For money "99" this renders 价格：￥99元 with the amount in red at an enlarged size; the
        // value is placed into the markup as given, and a null becomes the text "null".
        Spanned text = Html.fromHtml("价格：<font color='#dd0601'><big><big>￥" + money + "元</big></big></font>");
        tv_money_classbuy.setText(text);
        // Plain text with no styling; for example, "59" shows as VIP价：￥59.
        tv_vipmoney_classbuy.setText("VIP价：￥" + vipmonet);
        stv_cancel_classuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the window without notifying the listener.
                dialog.cancel();
            }
        });
        tv_upvip_classbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.OnUpVipClicke();
                dialog.dismiss();
            }
        });
        tv_tryvip_classbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.OnTryVipClicke();
                dialog.dismiss();
            }
        });
        stv_buy_classuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.OnBuyClicke();
                dialog.dismiss();
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void OnUpVipClicke();

        void OnTryVipClicke();

        void OnBuyClicke();
    }

    /**
     * The views are bound in the constructor, so this works right after construction and replaces
     * the layout's default text.
     */
    public void setTipContent(String content) {
        tv_tipContent.setText(content);
    }

    /**
     * Returns the shown text with leading and trailing whitespace removed.
     */
    public String getTipContent() {
        return tv_tipContent.getText().toString().trim();
    }
}
