/*
 * Inflates a layout with a number text and a title text and exposes one setter for each; unlike
 * the login rows it reads no custom XML attributes.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * 类    描 述: 自定义的那个数字框的控件
 */
public class LoginNum extends LinearLayout {
    private TextView tv_num_ln;
    private TextView tv_title_ln;

    public LoginNum(Context context) {
        this(context, null);
    }

    public LoginNum(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginNum(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.weight_loginnum, this, true);
        tv_num_ln = (TextView) findViewById(R.id.tv_num_ln);
        tv_title_ln = (TextView) findViewById(R.id.tv_title_ln);
    }

    /**
     * Takes a String, so callers format the number themselves; the value is shown as given.
     */
    public void setNum(String num) {
        tv_num_ln.setText(num);
    }

    public void setTitle(String title) {
        tv_title_ln.setText(title);
    }
}
