/*
 * Phone-number input row with a send-code button that reads the same LoginEditText attributes as
 * LoginEditText. A tap on the button checks the entered phone, then chains two asynchronous posts
 * through XRetrofitUtils. getVerCode fetches an image code for the phone, and its success handler
 * passes that code to getVer, which asks the server to send the message. Only when the second post
 * succeeds is the success toast shown and a 60-second countdown started on the button, which keeps
 * it unclickable until the timer finishes.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;
import com.belvodex.fengzhimeng_merchant.common.bean.VerCodeBean;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;

/**
 * 类    描 述: 登陆输入框控件
 */
public class LoginEditText2 extends RelativeLayout {
    private EditText et_content;
    private TextView tv_icon;
    private SuperTextView stv_ver;

    public LoginEditText2(Context context) {
        this(context, null);
    }

    public LoginEditText2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public LoginEditText2(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_loginedittext2, this, true);
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        et_content = (EditText) findViewById(R.id.et_content);
        stv_ver = (SuperTextView) findViewById(R.id.stv_ver);
        // Same styleable as LoginEditText, so the shared attribute names and the 0 default from
        // defStyleAttr apply here too.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoginEditText, defStyleAttr, 0);
        String hint = typedArray.getString(R.styleable.LoginEditText_le_c_hint);
        String icon = typedArray.getString(R.styleable.LoginEditText_le_a_text);
        int hintColor = typedArray.getResourceId(R.styleable.LoginEditText_le_e_hint_color, defStyleAttr);
        int inputType = typedArray.getInt(R.styleable.LoginEditText_le_h_input_type, defStyleAttr);
        int bgIcon = typedArray.getResourceId(R.styleable.LoginEditText_le_d_icon, defStyleAttr);
        if (!XStringUtils.isEmpty(hint)) et_content.setHint(hint);
        if (!XStringUtils.isEmpty(icon)) tv_icon.setText(icon);
        if (hintColor != 0) et_content.setHintTextColor(getResources().getColor(hintColor));
        if (bgIcon != 0) tv_icon.setBackgroundResource(bgIcon);
        // 1 selects digits, 2 a masked password, anything else plain text.
        if (inputType == 1) {
            et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == 2) {
            et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            et_content.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Validation runs before any request: an empty field or a number failing checkPhoneNum
        // shows a toast and stops, so no post is sent for it.
        stv_ver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = et_content.getText().toString();
                if (XStringUtils.isEmpty(phone)) {
                    ToastUtils.showMessage(context.getString(R.string.phone_can_not_null));
                    return;
                }
                if (!XStringUtils.checkPhoneNum(phone)) {
                    ToastUtils.showMessage(context.getString(R.string.phone_can_not_normal));
                    return;
                }
                getVerCode();
            }
        });
        typedArray.recycle();
    }

    public String getContent() {
        return et_content.getText().toString();
    }

    /**
     * First request; the phone is read from the field again here, not passed from the click
     * handler.
     */
    private void getVerCode() {//获取图形验证码
        new XRetrofitUtils.Builder()
                .setUrl("Client/common/getImgCode")
                .setParams("phone", et_content.getText().toString())//手机号
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String responseBody) {
                        // The realCode from the parsed response becomes the img_code parameter of
                        // the second request.
                        VerCodeBean verCode = JSON.parseObject(responseBody, VerCodeBean.class);
                        String realCode = verCode.getRealCode();
                        getVer(realCode);
                    }

                    // No-data, network and server failures do nothing, so the button stays
                    // clickable and no message is shown.
                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void onServerError() {

                    }
                });
    }

    /**
     * Second request, sending the phone and the image code; it runs only after getVerCode
     * succeeds.
     */
    private void getVer(String imgCode) {//获取验证码
        new XRetrofitUtils.Builder()
                .setUrl("Client/common/sendMsg")
                .setParams("phone", et_content.getText().toString())//手机号
                .setParams("img_code", imgCode)//图形验证码
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String responseBody) {
                        ToastUtils.showMessage("发送成功");
                        // The timer is created and started only here, after a successful send, and
                        // a fresh one is made for every send.
                        showCountDownTimer(stv_ver).start();
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void onServerError() {

                    }
                });
    }

    /**
     * Returns an unstarted 60-second timer that ticks once per second, so the caller must call
     * start. It is static and takes the view to update, so it uses no state of this row.
     */
    public static CountDownTimer showCountDownTimer(final SuperTextView stv_time) {//验证码倒计时
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                stv_time.setClickable(false);
                stv_time.setText((millisUntilFinished / 1000) + "秒后可重发");
                SpannableString spannableString = new SpannableString(stv_time.getText().toString());
                ForegroundColorSpan span = new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.color_99));
                // The span starts after the seconds digits, so only the trailing text is
                // recolored: 45 gives a two-digit prefix and a start index of 2, while 9 gives a
                // start index of 1.
                if(millisUntilFinished / 1000>=10){
                    spannableString.setSpan(span, 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }else {
                    spannableString.setSpan(span, 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                stv_time.setText(spannableString);
            }

            // Restores clickability; this is the only place that undoes the lock set in onTick.
            public void onFinish() {
                stv_time.setClickable(true);
                stv_time.setText("重新获取验证码");
            }
        };
        return countDownTimer;
    }
}
