/*
 * Builds the three bottom buttons in code from TITLES and keeps them in buttons. Both a tap and
 * setFirstButton go through the same selection loop. Only a tap then reports to the listener, by
 * index.
 */
package com.belvodex.fengzhimeng_merchant.merchant.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;

/**
 * The main screen's bar of three buttons (首页, 课程, 我的). A tap selects its button and calls the
 * listener; setFirstButton only selects.
 */
public class BottomBar extends LinearLayout {
    private static final String[] TITLES = {"首页", "课程", "我的"};
    /**
     * The array takes its size from TITLES, and the constructor fills slot i with the button for
     * TITLES[i].
     */
    private final TextView[] buttons = new TextView[TITLES.length];
    private OnBottomButtonClickListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            // The final copy of i is what the anonymous click listener captures.
            final int index = i;
            TextView button = new TextView(context);
            button.setText(TITLES[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(15);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the listener check, so a tap still highlights
                    // its button when no listener is set.
                    setFirstButton(index);
                    if (listener == null) {
                        return;
                    }
                    // Index 0 goes to firstClick and 1 to secondClick. Every other index goes to
                    // thirdClick, so a fourth title would also call thirdClick.
                    if (index == 0) {
                        listener.firstClick();
                    } else if (index == 1) {
                        listener.secondClick();
                    } else {
                        listener.thirdClick();
                    }
                }
            });
            // Width 0 with weight 1 on each button splits the bar evenly. With three buttons, each
            // one gets a third.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            buttons[i] = button;
        }
    }

    /** Marks the button at index (0 to 2) as selected. */
    public void setFirstButton(int index) {
        // For an index outside 0 to 2, such as -1, no button matches, and all of them are
        // deselected and shown in color_99. No button is selected until this method is first
        // called.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(i == index);
            buttons[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.color_99));
        }
    }

    public void setOnBottomButtonClickListener(OnBottomButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnBottomButtonClickListener {
        void firstClick();

        void secondClick();

        void thirdClick();
    }
}
