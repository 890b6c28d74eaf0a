/*
 * Resets a forgotten password. The user enters a phone number, a verification code and the new
 * password twice, and tapping the confirm button runs checkInfo. checkInfo stops at the first
 * failed rule and shows a toast. When every rule passes, it hands the phone, the encrypted
 * password and the code to forgetPass, which posts them to the reset endpoint and closes the
 * screen on success.
 */
package com.belvodex.fengzhimeng_merchant.merchant.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.StatusBarUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.LoginEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.LoginEditText2;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener{
	private TitleBar titlebar_forgetpass;
	private LoginEditText2 let2_phone_forgetpass;
	private LoginEditText let_ver_forgetpass,let_password_forgetpass,let_repassword_forgetpass;
	private SuperTextView stv_ok_forgetpass;
	
	public static void start(Context context){
		Intent intent = new Intent(context, ForgetPassActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.transparencyBar(this);// 状态栏背景透明
		// The layout must be set before initView, because findViewById searches the content view.
		setContentView(R.layout.activity_forgetpass_mech);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		titlebar_forgetpass = (TitleBar) findViewById(R.id.titlebar_forgetpass);
		let2_phone_forgetpass = (LoginEditText2) findViewById(R.id.let2_phone_forgetpass);
		let_ver_forgetpass = (LoginEditText) findViewById(R.id.let_ver_forgetpass);
		let_password_forgetpass = (LoginEditText) findViewById(R.id.let_password_forgetpass);
		let_repassword_forgetpass = (LoginEditText) findViewById(R.id.let_repassword_forgetpass);
		stv_ok_forgetpass = (SuperTextView) findViewById(R.id.stv_ok_forgetpass);
		stv_ok_forgetpass.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        // Only the confirm button registers this listener, and the id check keeps any other view
        // from starting a request.
        if (v.getId() == R.id.stv_ok_forgetpass) {
            checkInfo();
        }
	}

    /**
     * 检查输入信息
     */
    private void checkInfo() {
        String phone = let2_phone_forgetpass.getContent();
        String ver = let_ver_forgetpass.getContent();
        String password = let_password_forgetpass.getContent();
        String repassword = let_repassword_forgetpass.getContent();
        // Checks run in this order and the first failure returns, so each tap shows one message.
        // For example, an empty phone is reported even when the two passwords also differ.
        if (XStringUtils.isEmpty(phone)) {
            ToastUtils.showMessage(getString(R.string.phone_can_not_null));
            return;
        }
        if (!XStringUtils.checkPhoneNum(phone)) {
            ToastUtils.showMessage(getString(R.string.phone_can_not_normal));
            return;
        }
        if (XStringUtils.isEmpty(ver)) {
            ToastUtils.showMessage(getString(R.string.vercode_can_not_normal));
            return;
        }
        if (XStringUtils.isEmpty(password)) {
            ToastUtils.showMessage(getString(R.string.password_can_not_null));
            return;
        }
        // Accepts 6 to 16 characters inclusive: a 5-character password is rejected, 6 and 16 pass,
        // and 17 is rejected.
        if (!(password.length() >= 6 && password.length() <= 16)) {
            ToastUtils.showMessage(getString(R.string.password_can_not_be_less_than_6_bits));
            return;
        }
        if (XStringUtils.isEmpty(repassword)) {
            ToastUtils.showMessage(getString(R.string.password2_can_not_null));
            return;
        }
        // Repeating the length check gives the second field its own message before the two entries
        // are compared.
        if (!(repassword.length() >= 6 && repassword.length() <= 16)) {
            ToastUtils.showMessage(getString(R.string.password2_can_not_be_less_than_6_bits));
            return;
        }
        // Runs after both length checks, so a mismatch is reported only for two entries of valid
        // length.
        if (!repassword.equals(password)) {
            ToastUtils.showMessage(getString(R.string.password_not_equl));
            return;
        }
        // Only the password passes through encryption, while the phone and code are sent as typed.
        forgetPass(phone, XStringUtils.encryption(password), ver);
    }

    /**
     * 忘记密码请求
     */
    protected void forgetPass(String phone, String password, String veri) {
        // The dialog cannot be cancelled, so each of the four callbacks dismisses it.
        showprogressDialogCanNotCancel();
        new XRetrofitUtils.Builder().setUrl("ManagedClient/Auth/resetPwd")
                .setParams("phone", phone)
                .setParams("password", password)
                .setParams("code", veri)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String returnData) {
                        dismissProgressDialog();
                        ToastUtils.showMessage("找回成功");
                        // Success closes the screen, while the failure callbacks leave the form
                        // filled in for another attempt.
                        finish();
                    }

                    @Override
                    public void onNoData() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        dismissProgressDialog();
                    }
                });
    }
}
