/*
 * Titled input row inflated from widget_noredittext, with its hint and an optional input type
 * taken from XML. Text is read with getContent and written with setEditText. setUnEdit makes the
 * field read-only, and setEditText keeps working afterwards.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * 带标题的普通输入框。
 */
public class NorEditText extends RelativeLayout {
    private TextView tv_title_net;
    private EditText et_content_net;

    public NorEditText(Context context) {
        this(context, null);
    }

    public NorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here; null attrs leave the title and hint empty.
     */
    public NorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_noredittext, this, true);
        tv_title_net = (TextView) findViewById(R.id.tv_title_net);
        et_content_net = (EditText) findViewById(R.id.et_content_net);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NorEditText);
        tv_title_net.setText(ta.getString(R.styleable.NorEditText_w_title));
        et_content_net.setHint(ta.getString(R.styleable.NorEditText_w_hint));
        // Applied only when the attribute is present, so the layout's own input type otherwise
        // stays in force.
        if (ta.hasValue(R.styleable.NorEditText_w_input_type)) {
            et_content_net.setInputType(ta.getInt(R.styleable.NorEditText_w_input_type, 0));
        }
        ta.recycle();
    }

    public String getContent() {
        return et_content_net.getText().toString();
    }

    public void setEditText(String text) {
        et_content_net.setText(text);
    }

    /**
     * 设为不可编辑，文字只能由代码设置。
     */
    public void setUnEdit() {
        // Clearing both focus flags stops taps and key navigation from focusing the field, and a
        // null key listener stops typing. setText is unaffected. Nothing in this class restores
        // editing.
        et_content_net.setFocusable(false);
        et_content_net.setFocusableInTouchMode(false);
        et_content_net.setKeyListener(null);
    }
}
