/*
 * A security menu screen with two rows. The change-phone row opens ChangePhoneActivity and the
 * change-password row opens ChangePassActivity, each through its static start method.
 */
package com.belvodex.fengzhimeng_merchant.merchant.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.widget.ArrorText;

public class SafeActivity extends BaseActivity implements View.OnClickListener {

    private ArrorText at_changepass;
    private ArrorText at_changephone;

    public static void start(Context context) {
        Intent intent = new Intent(context, SafeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        initView();
    }


    /**
     * Both rows share this activity as their click listener, so onClick tells them apart by view
     * id.
     */
    private void initView() {
        at_changephone = (ArrorText) findViewById(R.id.at_changephone);
        at_changephone.setOnClickListener(this);
        at_changepass = (ArrorText) findViewById(R.id.at_changepass);
        at_changepass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only these two ids are handled. Any other view this listener is attached to does
        // nothing.
        switch (v.getId()) {
            case R.id.at_changephone:
                ChangePhoneActivity.start(this);
                break;
            case R.id.at_changepass:
                ChangePassActivity.start(this);
                break;
        }
    }
}
