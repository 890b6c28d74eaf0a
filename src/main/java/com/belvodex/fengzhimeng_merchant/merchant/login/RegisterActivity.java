/*
 * First registration step: the user picks an account type, which is stored in the static
 * registerType ("2" for ll_jigou, "1" for ll_tuoguan) before RegisterActivity2 opens.
 * RegisterActivity2.start reads this static into its intent extra, so the value must be set before
 * that call.
 */
package com.belvodex.fengzhimeng_merchant.merchant.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.utils.StatusBarUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_jigou;
    private LinearLayout ll_tuoguan;
    private SuperTextView stv_register;

    /**
     * Shared with RegisterActivity2.start; "0" means no type has been chosen on this visit.
     */
    public static String registerType = "0";

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_register_mech);
        // Reset on every creation so a choice made on an earlier visit does not carry over.
        registerType = "0";
        initView();
    }

    protected void initView() {
        ll_jigou = (LinearLayout) findViewById(R.id.ll_jigou);
        ll_jigou.setOnClickListener(this);
        ll_tuoguan = (LinearLayout) findViewById(R.id.ll_tuoguan);
        ll_tuoguan.setOnClickListener(this);
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_jigou:
                // Set before start, because RegisterActivity2.start copies the value at launch.
                registerType = "2";
                RegisterActivity2.start(RegisterActivity.this);
                break;
            case R.id.ll_tuoguan:
                registerType = "1";
                RegisterActivity2.start(RegisterActivity.this);
                break;
            default:
                break;
        }
    }
}
