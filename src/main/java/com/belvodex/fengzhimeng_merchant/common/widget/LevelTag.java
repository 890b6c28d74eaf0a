/*
 * Level badge view that inflates a layout with a background container, an icon and a label. It
 * exposes setters for the text, for the icon by resource or URL, and for the container's fill
 * color and corner radius.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;

/**
 * 类    描 述:控件
 */
public class LevelTag extends RelativeLayout {

    private LinearLayout ll_bg_lt;
    private ImageView iv_icon_lt;
    private TextView tv_text_lt;

    public LevelTag(Context context) {
        this(context, null);
    }

    public LevelTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.weight_leveltag, this, true);
        ll_bg_lt = (LinearLayout) findViewById(R.id.ll_bg_lt);
        iv_icon_lt = (ImageView) findViewById(R.id.iv_icon_lt);
        tv_text_lt = (TextView) findViewById(R.id.tv_text_lt);
    }

    /**
     * One drawable is shared by both background setters, so color and radius accumulate and can be
     * set in either order.
     */
    private GradientDrawable mNormalBackground = new GradientDrawable();//背景

    public void setLevelName(String name) {
        tv_text_lt.setText(name);
    }

    public void setLevelIconByRes(int resourse) {
        iv_icon_lt.setImageResource(resourse);
    }

    public void setLevelIconByUrl(String url) {
        // A null or empty URL hides the icon instead of loading it; a later valid URL shows it
        // again.
        if (url != null && !url.isEmpty()) {
            iv_icon_lt.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(url, iv_icon_lt);
        } else {
            iv_icon_lt.setVisibility(View.GONE);
        }
    }

    /**
     * Overrides the view's own background color: the color goes to the inner container through the
     * shared drawable, not to this layout.
     */
    @Override
    public void setBackgroundColor(int color) {
        mNormalBackground.setColor(color);
        ll_bg_lt.setBackground(mNormalBackground);
    }

    public void setBackgroundRadius(int radius) {
        mNormalBackground.setCornerRadius(radius);
        ll_bg_lt.setBackground(mNormalBackground);
    }
}
