/*
 * Second registration step: collects a phone number, a verification code and a password entered
 * twice, and validates them locally. It then posts the encoded password, the code and the account
 * type to the register endpoint. The account type is copied from RegisterActivity.registerType
 * into an intent extra when the screen starts and read back from the intent when the request is
 * built. When the response parses into a CustomerBean, RegisterActivity3 opens with its token;
 * otherwise a toast is shown and the user stays here.
 */
package com.belvodex.fengzhimeng_merchant.merchant.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.bean.CustomerBean;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.StatusBarUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.LoginEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.LoginEditText2;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;

public class RegisterActivity2 extends BaseActivity implements View.OnClickListener {
    protected TitleBar titlebar;
    private LoginEditText2 let2_phone;
    private LoginEditText let_ver;
    private LoginEditText let_password;
    private LoginEditText let_repassword;
    protected SuperTextView stv_next;

    /**
     * The account type chosen in RegisterActivity travels as an extra under TYPE, so it is still
     * there when the process is restored.
     */
    public static final String TYPE = "TYPE";

    /**
     * The static is read at launch time, so changing RegisterActivity.registerType later does not
     * affect an instance already started. For example, tapping ll_jigou sets "2", and this extra
     * then carries "2".
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity2.class);
        intent.putExtra(TYPE, RegisterActivity.registerType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_register2_mech);
        initView();
    }

    protected void initView() {
        titlebar = (TitleBar) findViewById(R.id.titlebar_register2);
        let2_phone = (LoginEditText2) findViewById(R.id.let2_phone_register2);
        let_ver = (LoginEditText) findViewById(R.id.let_ver_register2);
        let_password = (LoginEditText) findViewById(R.id.let_password_register2);
        let_repassword = (LoginEditText) findViewById(R.id.let_repassword_register2);
        stv_next = (SuperTextView) findViewById(R.id.stv_next_register2);
        stv_next.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_next_register2:
                checkRegisterInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order: phone empty, phone format, code empty, password empty, password
     * length, repeat empty, repeat length, then equality. Each failure shows a string-resource
     * toast and returns. Both lengths must fall within 6 to 16 inclusive, so a mismatch is
     * reported only after both lengths pass. For example, "abc123" and "abc124" pass both length
     * checks and then fail equality. Only the first password is encoded and sent; the code is sent
     * as typed.
     */
    private void checkRegisterInfo() {
        String phone = let2_phone.getContent();
        String code = let_ver.getContent();
        String password = let_password.getContent();
        String repassword = let_repassword.getContent();
        if (XStringUtils.isEmpty(phone)) {
            ToastUtils.showMessage(getString(R.string.phone_can_not_null));
            return;
        }
        if (!XStringUtils.checkPhoneNum(phone)) {
            ToastUtils.showMessage(getString(R.string.phone_can_not_normal));
            return;
        }
        if (XStringUtils.isEmpty(code)) {
            ToastUtils.showMessage(getString(R.string.vercode_can_not_normal));
            return;
        }
        if (XStringUtils.isEmpty(password)) {
            ToastUtils.showMessage(getString(R.string.password_can_not_null));
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showMessage(getString(R.string.password_can_not_be_less_than_6_bits));
            return;
        }
        if (XStringUtils.isEmpty(repassword)) {
            ToastUtils.showMessage(getString(R.string.password2_can_not_null));
            return;
        }
        if (repassword.length() < 6 || repassword.length() > 16) {
            ToastUtils.showMessage(getString(R.string.password2_can_not_be_less_than_6_bits));
            return;
        }
        if (!repassword.equals(password)) {
            ToastUtils.showMessage(getString(R.string.password_not_equl));
            return;
        }
        bindAndRegister(phone, XStringUtils.encryption(password), code);//注册登录
    }

    /**
     * s_type is the TYPE extra, the choice RegisterActivity made when it opened this screen.
     */
    protected void bindAndRegister(String phone, String password, String code) {
        // This dialog cannot be cancelled by the user, and each of the four result callbacks below
        // dismisses it.
        showprogressDialogCanNotCancel();
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Auth/register")
                .setParams("phone", phone)
                .setParams("password", password)
                .setParams("code", code)
                .setParams("s_type", getIntent().getStringExtra(TYPE))
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        // Dismissed before parsing, so the dialog closes on both branches below.
                        dismissProgressDialog();
                        ToastUtils.showMessage("注册成功");
                        CustomerBean customer = JSON.parseObject(data, CustomerBean.class);
                        // A null parse leaves the user on this screen with the error toast, so
                        // they can submit again.
                        if (customer != null) {
                            // The token is what RegisterActivity3 receives.
                            String token = customer.getToken();
                            RegisterActivity3.start(RegisterActivity2.this, token);
                        } else {
                            ToastUtils.showMessage("服务器端用户信息获取失败，请重试");
                        }
                    }

                    @Override
                    public void onNoData() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        dismissProgressDialog();
                    }
                });
    }
}
