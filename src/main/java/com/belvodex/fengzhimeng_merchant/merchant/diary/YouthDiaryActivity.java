/*
 * Shows a YouthDiaryFragment inside fg_send_youth_diray, created with the arguments option 2 and
 * type 1, and sets the title text in initView. BaseActivityxx calls these hooks; the intent and
 * presenter hooks are empty. Apart from the option value, layout, container id and title, it
 * matches ChildTimeActivity.
 */
package com.belvodex.fengzhimeng_merchant.merchant.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;
import com.belvodex.fengzhimeng_merchant.merchant.publish.YouthDiaryFragment;

public class YouthDiaryActivity extends BaseActivityxx {
    @BindView(R.id.fg_send_youth_diray)
    FrameLayout content;

    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    private FragmentManager mSupportFragmentManager;
    private YouthDiaryFragment mYouthDiaryFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, YouthDiaryActivity.class));
    }

    @Override
    public void iniIntent(Intent iniIntent) {

    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_youth_diary;
    }

    @Override
    public void iniData() {
        mYouthDiaryFragment = new YouthDiaryFragment();
        Bundle mBundle = new Bundle();
        // option 2 is the only argument that differs from ChildTimeActivity, which passes 1; type
        // is 1 in both.
        mBundle.putInt("option", 2);
        mBundle.putInt("type", 1);
        mYouthDiaryFragment.setArguments(mBundle);
        mSupportFragmentManager = getSupportFragmentManager();
        // replace swaps out whatever fragment is already in the container, so a repeated iniData
        // still leaves a single instance.
        mSupportFragmentManager.beginTransaction()
                .replace(R.id.fg_send_youth_diray, mYouthDiaryFragment)
                .commit();

    }

    @Override
    public void initView() {
        mTvMainTitle.setText("教学圈");
    }
}
