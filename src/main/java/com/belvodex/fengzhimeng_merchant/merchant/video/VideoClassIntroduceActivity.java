/*
 * Lets the user type a video introduction and hands it back to the calling screen. Tapping the
 * toolbar's confirm action puts the trimmed text under the "introduce" extra, sets RESULT_OK and
 * finishes. No result is set here when the screen is left another way. It reads no intent data and
 * makes no request.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

public class VideoClassIntroduceActivity extends BaseActivityxx {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    SuperTextView tvMainRight;
    @BindView(R.id.main_toolbar_withback)
    Toolbar mainToolbarWithback;
    @BindView(R.id.et_content_send)
    EditText etContentSend;

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void iniIntent(Intent intent) {

    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_video_class_introduce;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void initView() {
        tvMainTitle.setText("视频介绍");
        tvMainRight.setText("确定");
        tvMainRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void iniData() {

    }

    /**
     * Wired up by the binding class, whose listener debounces repeated taps.
     */
    @OnClick(R.id.tv_main_right)
    public void onViewClicked() {
        // Trimmed, so text made only of spaces comes back as an empty string.
        final String etStr = etContentSend.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("introduce", etStr);
        setResult(RESULT_OK, intent);
        finish();
    }
}
