/*
 * Two-tab selector. The constructor inflates weight_tablayout, puts both SuperTextView tabs into
 * stv_hides in order, and wires each tab's click to restyle the row and notify an optional
 * listener. show(position) walks the list so only the tab at that index is highlighted. clickItem
 * gives callers the same restyling without firing the listener. No tab is highlighted by this code
 * until the first tap or clickItem call.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends RelativeLayout {
    private SuperTextView stv_wifi, stv_bluetooch;
    private OnTabClickListener onTabClickListener;
    /**
     * A tab's index in this list is the position show uses: 0 is stv_wifi and 1 is stv_bluetooch.
     */
    private List<SuperTextView> stv_hides = new ArrayList<>();

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.weight_tablayout, this, true);
        stv_wifi = (SuperTextView) findViewById(R.id.stv_wifi);
        stv_bluetooch = (SuperTextView) findViewById(R.id.stv_bluetooch);
        stv_hides.add(stv_wifi);
        stv_hides.add(stv_bluetooch);

        stv_wifi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles before notifying, so the listener runs with the new selection already
                // applied; with no listener set, a tap only restyles.
                show(0);
                if (onTabClickListener != null) {
                    onTabClickListener.OnFirstClicke();
                }
            }
        });
        stv_bluetooch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(1);
                if (onTabClickListener != null) {
                    onTabClickListener.OnSecondClicke();
                }
            }
        });

    }

    /**
     * The selected index gets the primary-colour background with white text, and every other tab
     * gets a transparent background with primary-colour text. A position outside 0..1, such as -1,
     * leaves both tabs in the unselected style.
     */
    private void show(int position) {
        if (stv_hides.size() > 0) {
            for (int i = 0; i < stv_hides.size(); i++) {
                if (i == position) {
                    stv_hides.get(i).setNormalBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.colorPrimary));
                    stv_hides.get(i).setTextColor(Color.WHITE);
                } else {
                    stv_hides.get(i).setNormalBackgroundColor(Color.TRANSPARENT);
                    stv_hides.get(i).setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.colorPrimary));
                }

            }
        } else {
            ToastUtils.showMessage("初始化未完成");
        }


    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Selects a tab from code; unlike a tap, it doesn't call OnFirstClicke or OnSecondClicke.
     */
    public void clickItem(int position) {
        show(position);
    }

    /**
     * OnFirstClicke fires for a tap on tab 0 and OnSecondClicke for a tap on tab 1, each after the
     * restyle.
     */
    public interface OnTabClickListener {
        public void OnFirstClicke();

        public void OnSecondClicke();
    }
}
