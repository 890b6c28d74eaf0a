/*
 * Lets the user move the account to a new phone number. The screen shows the current number
 * read-only, then checks the password, the new number and the SMS code in that order, stopping at
 * the first failure with a toast. It posts the stored phone, the encrypted password, the code and
 * the new number. On success it follows the same path as the password change: open MainActivity2,
 * broadcast TO_LOGIN, finish.
 */
package com.belvodex.fengzhimeng_merchant.merchant.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.NorEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.VerEditText;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;

import de.greenrobot.event.EventBus;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    private SuperTextView stv_ok;
    private NorEditText net_ophone;
    private NorEditText net_password;
    private VerEditText vet_phone;
    private NorEditText net_ver;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecontact);
        initView();
    }

    private void initView() {
        net_ophone = (NorEditText) findViewById(R.id.net_ophone);
        // Prefills the current number from CommonData and locks the field, so the user cannot edit
        // it.
        net_ophone.setEditText(CommonData.getUserPhone());
        net_ophone.setUnEdit();
        net_password = (NorEditText) findViewById(R.id.net_password);
        vet_phone = (VerEditText) findViewById(R.id.vet_phone);
        net_ver = (NorEditText) findViewById(R.id.net_ver);
        stv_ok = (SuperTextView) findViewById(R.id.stv_ok);
        stv_ok.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_ok:
                checkInfo();
                break;
        }
    }


    /**
     * The password must be 6 to 16 characters inclusive. For example, 16 characters pass and 17
     * characters fail with the combined length toast.
     */
    private void checkInfo() {
        String password = net_password.getContent();
        if (XStringUtils.isEmpty(password)) {
            ToastUtils.showMessage("原密码不能为空");
            return;
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showMessage("原密码长度不能低于6位或高于16位");
            return;
        }
        String newPhone = vet_phone.getContent();
        if (XStringUtils.isEmpty(newPhone)) {
            ToastUtils.showMessage("手机号不能为空");
            return;
        } else if (!XStringUtils.checkPhoneNum(newPhone)) {
            ToastUtils.showMessage("手机号不是标准手机号");
            return;
        }
        String ver = net_ver.getContent();
        // The code is checked only for emptiness, and the server decides whether it is valid.
        if (XStringUtils.isEmpty(ver)) {
            ToastUtils.showMessage("手机验证码不能为空");
            return;
        }
        // The argument order follows changePhone's parameters: encrypted password, code, new
        // number.
        changePhone(XStringUtils.encryption(password), ver, newPhone);
    }

    private void changePhone(String password, String ver, String newPhone) {
        showprogressDialog();
        // The "phone" parameter comes from AppSetting's USER_PHONE entry, not from the read-only
        // field, which was filled from CommonData.
        new XRetrofitUtils.Builder().setUrl("ManagedClient/SecurityCenter/editphone")
                .setParams("phone", AppSetting.getString("USER_PHONE"))
                .setParams("password", password)
                .setParams("code",ver)
                .setParams("newphone", newPhone)
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                // Success hands off to MainActivity2 and posts TO_LOGIN, just as a password change
                // does. The failure callbacks only hide the progress dialog.
                dismissProgressDialog();
                MainActivity2.start(ChangePhoneActivity.this);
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
