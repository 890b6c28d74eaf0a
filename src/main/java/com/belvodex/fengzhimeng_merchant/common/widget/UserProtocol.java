/*
 * Agreement row inflated from widget_userprotocol, made of a check box and a protocol text. Both
 * clicks go to one optional OnProtocolClickListener. The check box toggles before its click
 * listener runs, so onOkClick can read the new state through getIsAgree.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * 用户协议：勾选框加协议链接。
 */
public class UserProtocol extends LinearLayout {
    private CheckBox cb_agree_up;
    private OnProtocolClickListener onProtocolClickListener;

    public UserProtocol(Context context) {
        this(context, null);
    }

    public UserProtocol(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_userprotocol, this, true);
        cb_agree_up = (CheckBox) findViewById(R.id.cb_agree_up);
        // Local only, because the text is needed just to attach its click listener.
        TextView tv_protocol_up = (TextView) findViewById(R.id.tv_protocol_up);
        cb_agree_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click still toggles the box; only the callback is
                // skipped.
                if (onProtocolClickListener != null) {
                    onProtocolClickListener.onOkClick();
                }
            }
        });
        tv_protocol_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProtocolClickListener != null) {
                    onProtocolClickListener.onProtocolClick();
                }
            }
        });
    }

    /**
     * Reads the current check state, whether the user or the layout set it.
     */
    public boolean getIsAgree() {
        return cb_agree_up.isChecked();
    }

    public void setOnProtocolClickListener(OnProtocolClickListener onProtocolClickListener) {
        this.onProtocolClickListener = onProtocolClickListener;
    }

    public interface OnProtocolClickListener {
        void onProtocolClick();

        void onOkClick();
    }
}
