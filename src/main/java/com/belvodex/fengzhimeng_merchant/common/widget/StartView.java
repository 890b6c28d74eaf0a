/*
 * Row of five ImageViews built in code and lit from a numeric string rounded to the nearest whole
 * star.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * 五颗星的评分显示。
 */
public class StartView extends LinearLayout {
    private static final int MAX = 5;

    public StartView(Context context) {
        this(context, null);
    }

    public StartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            addView(new ImageView(context));
        }
        // The view starts with every star off.
        setStarNum("0");
    }

    /**
     * 按星数点亮星星，四舍五入；不是数字时全灭。
     */
    public void setStarNum(String star) {
        int num;
        try {
            // Math.round rounds half up: "3.5" lights 4 stars and "2.4" lights 2. Values above 5
            // light all five and negative values light none. Null or non-numeric text falls to 0.
            num = Math.round(Float.parseFloat(star));
        } catch (NumberFormatException | NullPointerException e) {
            num = 0;
        }
        for (int i = 0; i < MAX; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < num ? R.drawable.star_on : R.drawable.star_off);
        }
    }
}
