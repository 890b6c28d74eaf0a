/*
 * Inflates a layout holding an icon and a title, fills the title and the first icon from styled
 * XML attributes, and then lets callers switch the icon between a chosen and an unchosen drawable.
 * The constructor finds the child views that setChoose, setNone and setTitle later use.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * 带标题的选择按钮。
 */

public class ChooseButton extends LinearLayout {
    private ImageView iv_icon_cb;
    private TextView tv_title_cb;
    private int choose;
    private int none;

    public ChooseButton(Context context) {
        // Delegates with null attrs, so no XML attribute values are read and the title text
        // becomes null.
        this(context, null);
    }

    public ChooseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passing this with true attaches the inflated children to the button itself, which is why
        // findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.widget_choose_button, this, true);
        iv_icon_cb = (ImageView) findViewById(R.id.iv_icon_cb);
        tv_title_cb = (TextView) findViewById(R.id.tv_title_cb);
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChooseButton, defStyle, 0);

        // When the title attribute is absent, getString returns null.
        tv_title_cb.setText(ta.getString(R.styleable.ChooseButton_cb_a_title));
        // The first icon comes from the none attribute, so a new button looks unchosen until
        // setChoose is called.
        iv_icon_cb.setImageResource(ta.getResourceId(R.styleable.ChooseButton_cb_c_none, defStyle));
        // The choose and none attributes hold resource ids. An absent one yields defStyle instead.
        choose = ta.getResourceId(R.styleable.ChooseButton_cb_b_choose, defStyle);
        none = ta.getResourceId(R.styleable.ChooseButton_cb_c_none, defStyle);
        // Recycle only after every attribute is read, because the TypedArray must not be used
        // after this.
        ta.recycle();
    }

    /**
     * 设置按钮为已选择的样子。
     */
    public void setChoose() {
        // Always shows R.drawable.yuan1, whatever the XML attributes held.
        iv_icon_cb.setImageResource(R.drawable.yuan1);
    }

    /**
     * 设置按钮为未选择的样子。
     */
    public void setNone() {
        iv_icon_cb.setImageResource(R.drawable.yuan2);
    }

    /**
     * 设置按钮上的标题。
     *
     * @param title
     */
    public void setTitle(String title) {
        tv_title_cb.setText(title);
    }
}
