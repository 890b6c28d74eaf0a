/*
 * Runs a caller's action only when a stored flag says the user is logged in.
 */
package com.belvodex.fengzhimeng_merchant.common.retrofithttp;

import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;

/**
 * @描述 请求网络时，都要用到的方法（登录判断）
 */
public class CommenMethod {
    private BaseActivity baseActivity;

    public CommenMethod(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * 点击(是否登录)，已登录时回调
     */
    public void isLogined(LoginClickListener loginClickListener) {
        // When the stored USER_IS_LOGIN flag is false, nothing happens and the caller gets no
        // callback.
        if (AppSetting.getBoolean("USER_IS_LOGIN")){
            if (loginClickListener != null)
                loginClickListener.logined();
        }
    }

    public interface LoginClickListener {
        void logined();
    }

}
