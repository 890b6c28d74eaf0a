package com.belvodex.fengzhimeng_merchant.common.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of most screens: one progress dialog. Subclasses set their own content in onCreate.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public void showprogressDialog() {
        showprogressDialog("加载中...", true);
    }

    public void showprogressDialog(String msg) {
        showprogressDialog(msg, true);
    }

    /**
     * The same dialog, but back and outside taps do not close it.
     */
    public void showprogressDialogCanNotCancel() {
        showprogressDialog("加载中...", false);
    }

    private void showprogressDialog(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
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
