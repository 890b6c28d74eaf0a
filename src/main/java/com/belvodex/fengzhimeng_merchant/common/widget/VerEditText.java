/*
 * Compound phone-number field with a send-code button. The constructor inflates the layout and
 * applies LoginEditText attributes, and tapping stv_ver checks the typed number before starting a
 * chain of two requests. getVerCode posts the phone number, reads a code from the JSON reply and
 * passes it to getVer. getVer posts the phone number with that code and, on success, starts a
 * sixty-second countdown on the button. The countdown makes the button unclickable on every tick
 * and clickable again when it finishes, so a new request can't begin mid-countdown.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;
import com.belvodex.fengzhimeng_merchant.common.bean.VerCodeBean;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;

public class VerEditText extends RelativeLayout {
    private SuperTextView stv_ver;
    private TextView tv_title;
    private EditText et_content;
    private ImageView iv_icon;
    private RelativeLayout rl_root;
    private int type;

    public VerEditText(Context context) {
        this(context, null);
    }

    public VerEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public VerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_ver_edittext2, this, true);
        tv_title = findViewById(R.id.tv_title_group);
        iv_icon = findViewById(R.id.iv_icon);
        et_content = findViewById(R.id.et_content);
        rl_root = findViewById(R.id.rl_root);
        stv_ver = findViewById(R.id.stv_ver);
        // Attributes come from the LoginEditText styleable, and each resource id falls back to
        // defStyleAttr. That is 0 when the view is built through the shorter constructors, so the
        // != 0 checks below then keep the layout's own hint colour and icon.
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoginEditText, defStyleAttr, 0);
        String hint = t.getString(R.styleable.LoginEditText_le_c_hint);
        int hintColor = t.getResourceId(R.styleable.LoginEditText_le_e_hint_color, defStyleAttr);
        t.getInt(R.styleable.LoginEditText_le_h_input_type, defStyleAttr);
        int icon = t.getResourceId(R.styleable.LoginEditText_le_d_icon, defStyleAttr);
        String title = t.getString(R.styleable.LoginEditText_le_a_text);
        // Defaults to true, so the root keeps its layout background unless the attribute is set to
        // false.
        boolean background = t.getBoolean(R.styleable.LoginEditText_le_b_background, true);
        type = t.getInt(R.styleable.LoginEditText_le_f_type, defStyleAttr);
        if (!background) {
            rl_root.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!XStringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!XStringUtils.isEmpty(hint))
            et_content.setHint(hint);
        if (hintColor != 0) {
            et_content.setHintTextColor(getResources().getColor(hintColor));
        }
        if (icon != 0) {
            iv_icon.setImageResource(icon);
        }

        // A TypedArray must not be read after recycle, so every attribute is pulled out above this
        // call.
        t.recycle();
        stv_ver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty field shows one toast, a number rejected by
                // XStringUtils.checkPhoneNum shows another, and only a number that passes both
                // reaches the network.
                String content = et_content.getText().toString();
                if (XStringUtils.isEmpty(content)) {
                    ToastUtils.showMessage("手机号不能为空");
                    return;
                }
                if (!XStringUtils.checkPhoneNum(content)) {
                    ToastUtils.showMessage("手机号不是标准手机号");
                    return;
                }

                getVerCode();
            }
        });
    }

    public String getContent() {
        return et_content.getText().toString();
    }

    /**
     * Fills the field and makes it non-focusable, so the user can no longer edit the prefilled
     * number; getContent and the send-code button still read it.
     */
    public void setContent(String content) {
        et_content.setText(content);
        et_content.setFocusable(false);
    }


    /**
     * First request of the chain. The phone number is read from the field at send time, and getVer
     * reads it again later, so an edit between the two requests changes the number sent second.
     */
    private void getVerCode() {
        new XRetrofitUtils.Builder()
                .setUrl("Client/common/getImgCode")
                .setParams("phone", et_content.getText().toString())
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String s) {
                // Parses the reply into VerCodeBean and forwards its real code as img_code; the
                // second request is issued only from here.
                VerCodeBean verCodeBean = JSON.parseObject(s, VerCodeBean.class);
                String real_code = verCodeBean.getRealCode();
                getVer(real_code);
            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onNetWorkError() {

            }
        });
    }

    private void getVer(String code) {
        new XRetrofitUtils.Builder()
                .setUrl("Client/common/sendMsg")
                .setParams("phone", et_content.getText().toString())
                .setParams("img_code", code)
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showMessage("发送成功");
                // A new timer is created for each successful send, and the button stays
                // unclickable until that timer finishes.
                showCountDownTimer(stv_ver).start();
            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onNetWorkError() {

            }
        });

    }

    /**
     * Returns a timer that hasn't been started, so the caller must call start(). It runs sixty
     * seconds with one-second ticks and touches only the given view. It takes the grey colour from
     * the application instance rather than from a view context, which lets the method be static.
     */
    public static CountDownTimer showCountDownTimer(final SuperTextView stv_time) {
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                stv_time.setClickable(false);
                // Integer division turns milliseconds into whole seconds, e.g. 42700 ms gives 42.
                stv_time.setText((millisUntilFinished / 1000) + "秒后可重发");
                SpannableString string = new SpannableString(stv_time.getText().toString());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(R.color.color_99));
                // colour everything after the seconds digits
                if (millisUntilFinished / 1000 >= 10) {
                    // With two digits, e.g. 42 seconds, the span starts at index 2; with one
                    // digit, e.g. 9 seconds, the else branch starts it at 1. Either way the count
                    // itself keeps the default colour.
                    string.setSpan(foregroundColorSpan, 2, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    string.setSpan(foregroundColorSpan, 1, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                stv_time.setText(string);

            }

            @Override
            public void onFinish() {
                // Makes the button clickable again and replaces the countdown text, so the next
                // tap can start a new request.
                stv_time.setClickable(true);
                stv_time.setText("重新获取验证码");
            }
        };
        return countDownTimer;
    }


}
