/*
 * Fragment template that inflates a layout, binds its views and runs setup hooks, with one lazily
 * made progress dialog. onDestroyView closes the dialog and releases the binding, so the bound
 * views are not used after the fragment's view is gone.
 */
package com.belvodex.fengzhimeng_merchant.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Template fragment. onCreateView inflates setContentViewId(), binds ButterKnife (before initView,
 * so the listeners initView sets are the ones that stay), then calls initView(view) and iniData.
 */
public abstract class BaseFragmentX extends Fragment {
    private Unbinder unbinder;
    /**
     * Made by the first showprogressDialog call with a non-null context and reused afterwards,
     * even when later calls pass another context. Touch-outside dismissal is turned off once, when
     * it is made.
     */
    private ProgressDialog progressDialog;

    public abstract int setContentViewId();

    public abstract void initView(View view);

    public abstract void iniData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        iniData();
        return view;
    }

    public void showprogressDialog(Context context, String msg) {
        // A null context shows nothing and creates no dialog.
        if (context == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressdialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressdialog();
        // Set to null after unbinding, so a second onDestroyView does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
