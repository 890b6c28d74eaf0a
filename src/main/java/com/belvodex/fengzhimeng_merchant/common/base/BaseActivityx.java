package com.belvodex.fengzhimeng_merchant.common.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the circle screens: one progress dialog. Subclasses set their own content in onCreate.
 */
public class BaseActivityx extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public void showprogressDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
