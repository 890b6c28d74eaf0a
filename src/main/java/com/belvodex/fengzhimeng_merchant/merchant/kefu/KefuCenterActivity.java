/*
 * Shows the customer-service screen, which holds a tappable hotline number read from stored
 * preferences and two rows that open ShowTextActivity with either the about page or the service
 * agreement. The base activity drives setup through the overridden hooks. The "from" extra is read
 * in iniIntent, and iniData builds the highlighted phone line and its click handler.
 */
package com.belvodex.fengzhimeng_merchant.merchant.kefu;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;
import com.belvodex.fengzhimeng_merchant.common.utils.ActivityUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.PrefersUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.ArrorText;

public class KefuCenterActivity extends BaseActivityxx {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_kefu_phone)
    TextView tvPhone;
    @BindView(R.id.al_about)
    ArrorText alAbout;
    @BindView(R.id.al_agreement)
    ArrorText alAgreement;
    private int from;

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_kefu_center;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        tvMainTitle.setText("");
    }

    @Override
    public void iniIntent(Intent intent) {
        from = intent.getIntExtra("from", 0);
    }

    @Override
    public void iniData() {
        // The label in front of the number is five characters long, which is why the highlight
        // below starts at index 5.
        String phone = "客服热线：" + PrefersUtils.getString("phone");
        // Colors only the number. For a stored "13800000000" the full string has 16 characters, so
        // the span covers indices 5 up to 16.
        SpannableStringBuilder spannableStringBuilder = setTextColor(5, phone.length(), phone);
        tvPhone.setText(spannableStringBuilder);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the preference again at tap time, so callKefu gets the value stored when
                // the user taps, not when the screen opened.
                ActivityUtils.callKefu(KefuCenterActivity.this,PrefersUtils.getString("phone"));
            }
        });
    }

    /**
     * Wraps s and paints characters from start (inclusive) to last (exclusive) in the primary
     * color. With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span stays uncolored.
     */
    private SpannableStringBuilder setTextColor(int start, int last, String s) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        builder.setSpan(redSpan, start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @OnClick({R.id.al_about, R.id.al_agreement})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.al_about:
                // ShowTextActivity compares its "from" extra against these codes: 4 selects the
                // about content and 5 selects the agreement.
                ActivityUtils.startActivityWithInt(KefuCenterActivity.this, ShowTextActivity.class, 4);
                break;
            case R.id.al_agreement:
                ActivityUtils.startActivityWithInt(KefuCenterActivity.this, ShowTextActivity.class, 5);
                break;
        }
    }
}
