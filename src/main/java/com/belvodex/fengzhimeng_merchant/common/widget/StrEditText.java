/*
 * Row of title, input and trailing unit label, inflated from widget_stredittext. Title, hint, unit
 * and input type come from XML attributes, and title and unit can also be changed at run time. The
 * input is read back as a string with getContent.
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
 * 标题、输入框和单位组成的一行。
 */
public class StrEditText extends RelativeLayout {
    private TextView tv_title_set;
    private EditText et_content_set;
    private TextView tv_unit_set;

    public StrEditText(Context context) {
        this(context, null);
    }

    public StrEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here; with null attrs the title, hint and unit all show
     * empty.
     */
    public StrEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_stredittext, this, true);
        tv_title_set = (TextView) findViewById(R.id.tv_title_set);
        et_content_set = (EditText) findViewById(R.id.et_content_set);
        tv_unit_set = (TextView) findViewById(R.id.tv_unit_set);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrEditText);
        tv_title_set.setText(ta.getString(R.styleable.StrEditText_w_title));
        et_content_set.setHint(ta.getString(R.styleable.StrEditText_w_hint));
        tv_unit_set.setText(ta.getString(R.styleable.StrEditText_w_unit));
        // The input type is set only if the attribute exists, leaving the layout's type otherwise.
        if (ta.hasValue(R.styleable.StrEditText_w_input_type)) {
            et_content_set.setInputType(ta.getInt(R.styleable.StrEditText_w_input_type, 0));
        }
        ta.recycle();
    }

    public String getContent() {
        return et_content_set.getText().toString();
    }

    public void setEdittext(String text) {
        et_content_set.setText(text);
    }

    public void setTitle(String title) {
        tv_title_set.setText(title);
    }

    public void setUnit(String unit) {
        tv_unit_set.setText(unit);
    }
}
