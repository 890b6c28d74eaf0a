/*
 * A one-field editor for the merchant's user info. A caller passes the current value, a title, a
 * type code and the UserInfoBean through start(). On confirm, the non-empty text is written into
 * the bean field chosen by the type code. The whole bean is then posted to the editInfo endpoint.
 * On success it sends a NOTIFY_USERINFO event over EventBus and closes. The views must exist
 * before the extras are loaded into them.
 */
package com.belvodex.fengzhimeng_merchant.merchant.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.DelEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;

import de.greenrobot.event.EventBus;

public class ChangeInfoActivity extends BaseActivity {
    /**
     * Intent extra keys shared by start() and initIntent().
     */
    private static final String INFO = "INFO";
    private static final String TITLE = "TITLE";
    private static final String USER_INFO = "USER_INFO";
    private static final String TYPE = "TYPE";
    private TitleBar titlebar;
    private DelEditText det_change;
    private SuperTextView stv_ok;
    /**
     * Starts as an empty string. That matches none of "1", "2", "3", so an unset type selects the
     * content field.
     */
    private String type = "";
    private UserInfoBean userInfo;

    /**
     * Packs the current value, screen title, type code and the bean to be edited into the Intent.
     * The bean travels as a Parcelable extra.
     */
    public static void start(Context context, UserInfoBean userInfoBean, String info, String title, String type) {
        Intent starter = new Intent(context, ChangeInfoActivity.class);
        starter.putExtra(INFO, info);
        starter.putExtra(TITLE, title);
        starter.putExtra(TYPE, type);
        starter.putExtra(USER_INFO, userInfoBean);
        context.startActivity(starter);
    }

    /**
     * Reads the extras only when INFO is present. Otherwise the title, text field, type and bean
     * keep their initial values.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent.getStringExtra(INFO) != null) {
            String info = intent.getStringExtra(INFO);
            String title = intent.getStringExtra(TITLE);
            type = intent.getStringExtra(TYPE);
            userInfo = intent.getParcelableExtra(USER_INFO);
            titlebar.setTitle(title);
            det_change.setEdittext(info);
            // Puts the caret after the prefilled text so the user can append or delete right away.
            det_change.moveCursorToEnd(info);


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeinfo);
        // initView must run first, since initIntent writes into titlebar and det_change.
        initView();
        initIntent();
    }

    private void initView() {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        det_change = (DelEditText) findViewById(R.id.det_change);
        stv_ok = (SuperTextView) findViewById(R.id.stv_ok);
        stv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and sends nothing. Nothing in the bean changes unless
                // the text is non-empty.
                if (!XStringUtils.isEmpty(det_change.getContent())) {
                    String content = det_change.getContent();
                    // The type code picks the field. For example, type "2" with the text "Shop A"
                    // sets c_name to "Shop A", and the other fields keep their loaded values.
                    if (type.equals("1")) {
                        userInfo.setS_name(content);
                    } else if (type.equals("2")) {
                        userInfo.setC_name(content);
                    } else if (type.equals("3")) {
                        userInfo.setAddress(content);
                    } else {
                        userInfo.setContent(content);
                    }
                    changeInfo();
                } else {
                    ToastUtils.showMessage("请填写内容");
                }
            }
        });
    }

    /**
     * Shows a progress dialog, then posts the whole bean. Each of the four callbacks dismisses the
     * dialog, and only success closes the screen.
     */
    private void changeInfo() {
        showprogressDialog();
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/UserCenter/editInfo")
                .setObjectParams(userInfo)
                .build()
                .AsynPostByBean(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissProgressDialog();
                        ToastUtils.showMessage("修改成功");
                        // The event is posted before finish(), so subscribers hear about the
                        // change as this screen closes.
                        EventBus.getDefault().post(new EventBusBundle("NOTIFY_USERINFO", ""));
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
