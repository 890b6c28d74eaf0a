/*
 * Read-only counterpart of LoginEditText: it reads the same attributes but shows a plain TextView,
 * using the hint attribute as the initial displayed text rather than as a hint.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;

/**
 * 类    描 述:登陆的textview控件
 */
public class LoginTextView extends RelativeLayout {
    private TextView tv_content;
    private TextView tv_icon;
    public LoginTextView(Context context) {
        this(context, null);
    }

    public LoginTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public LoginTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_logintextview, this, true);
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Shares the LoginEditText styleable; missing attributes default to defStyleAttr, which is
        // 0 from the shorter constructors.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoginEditText, defStyleAttr, 0);
        String hint = typedArray.getString(R.styleable.LoginEditText_le_c_hint);
        String icon = typedArray.getString(R.styleable.LoginEditText_le_a_text);
        typedArray.getResourceId(R.styleable.LoginEditText_le_e_hint_color, defStyleAttr);
        int inputType = typedArray.getInt(R.styleable.LoginEditText_le_h_input_type, defStyleAttr);
        int bgIcon = typedArray.getResourceId(R.styleable.LoginEditText_le_d_icon, defStyleAttr);
        // The hint becomes real text, so getContent returns it until setContent replaces it.
        if (!XStringUtils.isEmpty(hint)) tv_content.setText(hint);
        if (!XStringUtils.isEmpty(icon)) tv_icon.setText(icon);
        if (bgIcon != 0) tv_icon.setBackgroundResource(bgIcon);
        // Same codes as LoginEditText: 1 digits, 2 password, otherwise plain text, applied to the
        // TextView.
        if (inputType == 1) {
            tv_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == 2) {
            tv_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            tv_content.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        typedArray.recycle();
    }
    public String getContent(){
        return tv_content.getText().toString();
    }
    /**
     * Replaces whatever the hint attribute put in the field.
     */
    public void setContent(String content){
        tv_content.setText(content);
    }
}
