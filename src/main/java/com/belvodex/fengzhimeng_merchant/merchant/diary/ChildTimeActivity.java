/*
 * Hosts a YouthDiaryFragment in the fg_send_child_time container, created with the arguments
 * option 1 and type 1, and sets the title text. The base class BaseActivityxx drives the screen
 * through hooks such as iniData and initView; the intent and presenter hooks are left empty.
 * YouthDiaryActivity does the same with option 2, so the two screens differ only in that argument,
 * their layout, container id and title.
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
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
import com.belvodex.fengzhimeng_merchant.merchant.publish.ChildTimeFragment;
import com.belvodex.fengzhimeng_merchant.merchant.publish.YouthDiaryFragment;

public class ChildTimeActivity extends BaseActivityxx {
    @BindView(R.id.fg_send_child_time)
    FrameLayout content;

    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;

    private ChildTimeFragment mChildTimeFragment;
    private FragmentManager mSupportFragmentManager;
    private YouthDiaryFragment mYouthDiaryFragment;

    /**
     * Adds no extras, which matches the empty iniIntent below.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChildTimeActivity.class));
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
        return R.layout.activity_child_time;
    }

    @Override
    public void iniData() {
        mYouthDiaryFragment = new YouthDiaryFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("option", 1);
        mBundle.putInt("type", 1);
        mYouthDiaryFragment.setArguments(mBundle);
        mSupportFragmentManager = getSupportFragmentManager();
        // replace removes any fragment already in the container, so if iniData runs again the
        // container holds one YouthDiaryFragment rather than a stack of them.
        mSupportFragmentManager.beginTransaction()
                .replace(R.id.fg_send_child_time, mYouthDiaryFragment)
                .commit();
        // commit only schedules the transaction, so when this log line runs the fragment may not
        // be attached yet; the bundle printed is the one passed as its arguments.
        DebugLog.v("bundle" + mBundle);
    }

    @Override
    public void initView() {
        mTvMainTitle.setText("亲子圈");
    }

    @Override
    protected void onPause() {
        super.onPause();


    }
}
