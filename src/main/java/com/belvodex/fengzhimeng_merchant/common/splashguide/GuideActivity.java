/*
 * Runs the first-launch guide: a four-page image banner the user swipes through, with an enter
 * button that fades in or appears as the pages change. onCreate binds the views first, then sets
 * the click handler, then fills the banner and adds its page listener; the later steps use the
 * bound fields, so this order must stay. Tapping enter stores the IS_FIRST_INTO_APP flag, opens
 * login and closes the guide.
 */
package com.belvodex.fengzhimeng_merchant.common.splashguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.utils.PrefersUtils;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;

import java.util.Arrays;

/**
 * 引导页
 */

public class GuideActivity extends BaseActivity {

    private BGABanner bgabanner_guide;
    private TextView tv_enter_guide;
    private TextView tv_slide_guide;

    public static void start(Context context){
        context.startActivity(new Intent(context,GuideActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        iniView();
        iniClick();
        iniData();
    }

    public void iniView() {
        bgabanner_guide = (BGABanner) findViewById(R.id.bgabanner_guide);
        tv_enter_guide = (TextView) findViewById(R.id.tv_enter_guide);
        tv_slide_guide = (TextView) findViewById(R.id.tv_slide_guide);
    }

    public void iniClick() {
        // Writing the flag before leaving sets IS_FIRST_INTO_APP, the key name both splash screens
        // test to decide whether to show this guide again.
        tv_enter_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefersUtils.putBoolean("IS_FIRST_INTO_APP", true);
                LoginActivity.start(GuideActivity.this);
                // Finishing removes the guide from the back stack, so Back from login does not
                // return here.
                finish();
            }
        });
    }

    private void iniData() {
        iniBanner();
        setListener();
    }

    /**
     * 初始化Banner
     */
    public void iniBanner() {
        // Turns off the edge glow when the user drags past the first or last page.
        bgabanner_guide.setOverScrollMode(BGABanner.OVER_SCROLL_NEVER);
        // The data are drawable resource IDs, so the adapter casts each model to int and shows it
        // in the page's ImageView.
        bgabanner_guide.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                ((ImageView) view).setImageResource((int) model);
            }
        });
        bgabanner_guide.setData(Arrays.asList(R.drawable.qd1, R.drawable.qd2, R.drawable.qd3, R.drawable.qd4), null);
    }

    /**
     * 设置监听
     */
    public void setListener() {
        // Only onPageScrolled acts; the other two callbacks are empty.
        bgabanner_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge and positionOffset runs from 0 to 1 toward
                // the next page. On page 0, halfway to page 1 gives alpha 0.5 and reaching page 1
                // gives alpha 1.
                if (position == 0) {
                    ViewCompat.setAlpha(tv_enter_guide, positionOffset);
                } else if (position == 1) {
                    // Past halfway toward page 2 (offset 0.6) the button shows; at 0.4 it is gone.
                    // Position 2 has no branch, so it keeps its last state from page 1.
                    if (positionOffset > 0.5f) {
                        tv_enter_guide.setVisibility(View.VISIBLE);
                    } else {
                        tv_enter_guide.setVisibility(View.GONE);
                    }
                } else if (position == 3) {
                    // On the last page the button is forced fully visible and the swipe hint is
                    // hidden, whatever happened earlier.
                    tv_enter_guide.setVisibility(View.VISIBLE);
                    tv_slide_guide.setVisibility(View.GONE);
                    ViewCompat.setAlpha(tv_enter_guide, 1f);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
