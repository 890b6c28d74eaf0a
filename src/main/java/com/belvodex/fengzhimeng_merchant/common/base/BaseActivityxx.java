package com.belvodex.fengzhimeng_merchant.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Template screen. onCreate sets the layout from setContentViewId(), binds ButterKnife (before
 * initView, so the listeners initView sets are the ones that stay), makes the view with id
 * setBackButton() finish the screen (0 = none), then calls registerPresenter, initView,
 * iniIntent(getIntent()) and iniData in that order. onDestroy calls unRegisterPresenter.
 */
public abstract class BaseActivityxx extends BaseActivity {
    private Unbinder unbinder;

    public abstract int setContentViewId();

    public abstract int setBackButton();

    public abstract void registerPresenter();

    public abstract void unRegisterPresenter();

    public abstract void initView();

    public abstract void iniIntent(Intent intent);

    public abstract void iniData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewId());
        unbinder = ButterKnife.bind(this);
        if (setBackButton() != 0) {
            View back = findViewById(setBackButton());
            if (back != null) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        registerPresenter();
        initView();
        iniIntent(getIntent());
        iniData();
    }

    /** This base's spelling of dismissProgressDialog. */
    public void dismissProgressdialog() {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        unRegisterPresenter();
        unbinder.unbind();
        super.onDestroy();
    }
}
