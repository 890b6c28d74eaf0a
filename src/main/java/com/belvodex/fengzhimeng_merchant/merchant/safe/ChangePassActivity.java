/*
 * Lets the user change the login password. It checks the old, new and confirmation fields in turn
 * and stops at the first failure with a toast. It then sends the old and new passwords through
 * XStringUtils.encryption and posts them. A progress dialog covers the request and is dismissed in
 * every callback. On success the screen opens MainActivity2, broadcasts a TO_LOGIN EventBusBundle,
 * and finishes itself.
 */
package com.belvodex.fengzhimeng_merchant.merchant.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.NorEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.merchant.login.ForgetPassActivity;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;

import de.greenrobot.event.EventBus;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_forget;
    private NorEditText net_opassword;
    private NorEditText net_npassword;
    private NorEditText net_npassword2;
    private SuperTextView stv_ok;

    /**
     * Launches the screen from any Context. SafeActivity uses it for its change-password row.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePassActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);
        initView();
    }

    private void initView() {
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        // The "forgot password" link leads to ForgetPassActivity, and the confirm button starts
        // validation. Both routes go through onClick.
        tv_forget.setOnClickListener(this);
        net_opassword = (NorEditText) findViewById(R.id.net_opassword);
        net_npassword = (NorEditText) findViewById(R.id.net_npassword);
        net_npassword2 = (NorEditText) findViewById(R.id.net_npassword2);
        stv_ok = (SuperTextView) findViewById(R.id.stv_ok);
        stv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget:
                ForgetPassActivity.start(this);
                break;
            case R.id.stv_ok:
                checkInfo();
                break;
        }
    }


    /**
     * Each field must be non-empty and at least 6 characters, with no upper limit. For example, an
     * old password of "12345" fails at length 5 and returns before the new-password fields are
     * read.
     */
    private void checkInfo() {
        String opassword = net_opassword.getContent();
        if (XStringUtils.isEmpty(opassword)) {
            ToastUtils.showMessage("原密码不能为空");
            return;
        } else if (opassword.length() < 6) {
            ToastUtils.showMessage("原密码长度不能低于6位");
            return;
        }
        String npassword = net_npassword.getContent();
        if (XStringUtils.isEmpty(npassword)) {
            ToastUtils.showMessage("新密码不能为空");
            return;
        } else if (npassword.length() < 6) {
            ToastUtils.showMessage("新密码长度不能低于6位");
            return;
        }
        String npassword2 = net_npassword2.getContent();
        if (XStringUtils.isEmpty(npassword2)) {
            ToastUtils.showMessage("确认密码不能为空");
            return;
        } else if (npassword2.length() < 6) {
            ToastUtils.showMessage("确认密码长度不能低于6位");
            return;
        }
        // This runs only after both new fields passed the length check. It is an exact,
        // case-sensitive comparison.
        if (!npassword.equals(npassword2)) {
            ToastUtils.showMessage("新密码和确认密码不一样");
            return;
        }
        // The confirmation value is used only for the equality check and is never sent.
        changePass(XStringUtils.encryption(opassword), XStringUtils.encryption(npassword));
    }

    private void changePass(String oldPass, String newPass) {
        // Every callback, success or failure, dismisses this dialog, so it never stays on screen
        // after a response.
        showprogressDialog();
        new XRetrofitUtils.Builder().setUrl("ManagedClient/SecurityCenter/changePwd")
                .setParams("password", oldPass)
                .setParams("newpassword", newPass)
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                // MainActivity2 is started before the TO_LOGIN event is posted, so its subscribers
                // can react. This screen then finishes and leaves the back stack.
                MainActivity2.start(ChangePassActivity.this);
                EventBus.getDefault().post(new EventBusBundle("TO_LOGIN"));
                finish();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
            }
        });
    }
}
