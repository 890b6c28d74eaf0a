/*
 * TextView whose background is a single GradientDrawable built from XML fill, corner, stroke-width
 * and stroke-color attributes. The drawable is kept as a field so that setNormalBackgroundColor
 * changes only its color and keeps the shape and stroke.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * 可设置圆角、填充色和描边的文字控件。
 */
public class SuperTextView extends TextView {
    private GradientDrawable mNormalBackground = new GradientDrawable();//背景

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps the platform TextView look when the
        // view is inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        // The drawable is installed only when a fill or stroke color is given; a corner radius
        // alone leaves the XML background in place.
        if (ta.hasValue(R.styleable.SuperTextView_stv_solid) || ta.hasValue(R.styleable.SuperTextView_stv_stroke_color)) {
            mNormalBackground.setColor(ta.getColor(R.styleable.SuperTextView_stv_solid, 0));
            mNormalBackground.setCornerRadius(ta.getDimension(R.styleable.SuperTextView_stv_corner, 0));
            // Unset values default to transparent color 0, square corners and a 1 px stroke. For
            // example, setting only stv_solid gives a filled rectangle with a transparent 1 px
            // border.
            mNormalBackground.setStroke(ta.getDimensionPixelSize(R.styleable.SuperTextView_stv_stroke_width, 1),
                    ta.getColor(R.styleable.SuperTextView_stv_stroke_color, 0));
            setBackground(mNormalBackground);
        }
        ta.recycle();
    }

    /**
     * 设置背景填充色，保留圆角和描边。
     */
    public void setNormalBackgroundColor(int color) {
        // On a view whose XML gave no color, this still installs the drawable with no radius and
        // no stroke, replacing any other background.
        mNormalBackground.setColor(color);
        setBackground(mNormalBackground);
    }
}
