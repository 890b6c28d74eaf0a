/*
 * Labelled input row for login forms that inflates an icon text and an EditText. It configures
 * them once from LoginEditText XML attributes and lets callers read, set or lock the entered text.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;

/**
 * 类    描 述: 登陆的输入框控件
 */
public class LoginEditText extends RelativeLayout {
    private EditText et_content;
    private TextView tv_icon;

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_loginedittext, this, true);
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        et_content = (EditText) findViewById(R.id.et_content);
        // Attributes missing from XML fall back to defStyleAttr, which is 0 from the shorter
        // constructors, so the checks below treat 0 as not set.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoginEditText, defStyleAttr, 0);
        String hint = typedArray.getString(R.styleable.LoginEditText_le_c_hint);
        String icon = typedArray.getString(R.styleable.LoginEditText_le_a_text);
        int hintColor = typedArray.getResourceId(R.styleable.LoginEditText_le_e_hint_color, defStyleAttr);
        int inputType = typedArray.getInt(R.styleable.LoginEditText_le_h_input_type, defStyleAttr);
        int bgIcon = typedArray.getResourceId(R.styleable.LoginEditText_le_d_icon, defStyleAttr);
        if (!XStringUtils.isEmpty(hint)) et_content.setHint(hint);
        if (!XStringUtils.isEmpty(icon)) tv_icon.setText(icon);
        // Resolved as a color resource id; 0 leaves the layout's own hint color.
        if (hintColor != 0) et_content.setHintTextColor(getResources().getColor(hintColor));
        if (bgIcon != 0) tv_icon.setBackgroundResource(bgIcon);
        // Input type code: 1 gives digits only, 2 a masked password, and any other value,
        // including the unset 0, plain text.
        if (inputType == 1) {
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == 2) {
            et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            et_content.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Released only after every attribute has been read, since a TypedArray must not be read
        // after recycle.
        typedArray.recycle();
    }

    public String getContent() {
        return et_content.getText().toString();
    }

    public void setContent(String content) {
        et_content.setText(content);
    }

    /**
     * Stops the field taking focus, so it cannot be typed into, but leaves it clickable.
     */
    public void setUnEditable() {
        et_content.setFocusable(false);
        et_content.setClickable(true);
    }
}
