/*
 * Host screen with two tabs, each a YouthDiaryFragment with different arguments, that swaps which
 * fragment is visible inside the fg_send container. iniData builds both fragments, keeps them in
 * mFragments and adds only the first. Tapping a tab restyles the two tab labels and calls
 * switchPage, which hides every other added fragment and then shows or adds the chosen one. Views
 * and the click handler are bound through the generated ViewBinding class, and the back control's
 * id is given to the base activity.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;

import java.util.ArrayList;

public class DiaryPublishActivity extends BaseActivityxx {

    @BindView(R.id.tv_chlid_send)
    TextView mTvChlidSend;
    @BindView(R.id.tv_diary_send)
    TextView mTvDiarySend;
    @BindView(R.id.iv_back_arror)
    ImageView mIvBackArror;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.titlebar)
    RelativeLayout mTitlebar;
    @BindView(R.id.fg_send)
    FrameLayout mFgSend;
    /**
     * Also a YouthDiaryFragment, built with option 1; it differs from mYouthDiaryFragment only in
     * that argument.
     */
    private YouthDiaryFragment mChildTimeFragment;
    private YouthDiaryFragment mYouthDiaryFragment;
    /**
     * The fragments switchPage walks through when hiding the ones not chosen; filled in iniData,
     * child tab first.
     */
    private ArrayList<Fragment> mFragments;
    private FragmentManager mManager;
    private FragmentManager mSupportFragmentManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, DiaryPublishActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_diary_publish;
    }

    @Override
    public int setBackButton() {
        // Id of the view the base activity treats as the back control.
        return R.id.iv_back_arror;
    }

    @Override
    public void iniIntent(Intent intent) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void iniData() {
        mFragments = new ArrayList<>();
        // 儿童瞬间
        mChildTimeFragment = new YouthDiaryFragment();
        Bundle childBundle = new Bundle();
        // Arguments are set before the fragment is added, so the fragment has them when it is
        // created.
        childBundle.putInt("option", 1);
        childBundle.putInt("type", 2);
        mChildTimeFragment.setArguments(childBundle);
        mFragments.add(mChildTimeFragment);
        // 日记
        mYouthDiaryFragment = new YouthDiaryFragment();
        Bundle youthDiaryBundle = new Bundle();
        youthDiaryBundle.putInt("option", 2);
        youthDiaryBundle.putInt("type", 2);
        mYouthDiaryFragment.setArguments(youthDiaryBundle);
        mFragments.add(mYouthDiaryFragment);

        mManager = getSupportFragmentManager();
        // Only the first tab is attached at start; the second is added the first time switchPage
        // selects it.
        mManager.beginTransaction().add(R.id.fg_send, mChildTimeFragment).commit();
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @OnClick({R.id.tv_chlid_send, R.id.tv_diary_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chlid_send:
                // The selected tab gets the shape_info2 background and colorPrimary text; the
                // other tab loses its background and turns white.
                mTvChlidSend.setBackgroundResource(R.drawable.shape_info2);
                mTvDiarySend.setTextColor(getResources().getColor(R.color.color_white));
                mTvDiarySend.setBackgroundResource(0);
                mTvChlidSend.setTextColor(getResources().getColor(R.color.colorPrimary));
                switchPage(mChildTimeFragment);
                break;
            case R.id.tv_diary_send:
                mTvDiarySend.setBackgroundResource(R.drawable.shape_info2);
                mTvChlidSend.setTextColor(getResources().getColor(R.color.color_white));
                mTvChlidSend.setBackgroundResource(0);
                mTvDiarySend.setTextColor(getResources().getColor(R.color.colorPrimary));
                switchPage(mYouthDiaryFragment);
                break;
        }
    }


    private void switchPage(Fragment fragment) {
        for (int i = 0; i < mFragments.size(); i++) {
            // Compared by reference: the chosen fragment is skipped, and each other fragment is
            // hidden only if it is already added to the manager.
            if (mFragments.get(i) == fragment) {
            } else {
                if (mFragments.get(i).isAdded()) {
                    // commitAllowingStateLoss lets the switch go through even after the activity's
                    // state has been saved; the change may then be lost if the activity is
                    // recreated.
                    mManager.beginTransaction().hide(mFragments.get(i)).commitAllowingStateLoss();
                }
            }
        }
        // An existing instance is shown so it keeps its state; a new one is added. Example: the
        // first tap on the diary tab hides the child fragment and adds mYouthDiaryFragment, and
        // later taps only hide and show.
        if (fragment.isAdded()) {
            mManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            mManager.beginTransaction().add(R.id.fg_send, fragment).commitAllowingStateLoss();
        }
    }
}
