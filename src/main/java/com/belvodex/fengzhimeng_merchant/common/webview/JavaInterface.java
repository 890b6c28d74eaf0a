/*
 * Lets script in a web page trigger native actions: each @JavascriptInterface method can be called
 * from the page to open the login or member screen, step back, go to the bank screen, dial a
 * number, or push the stored token and user id into the page. The methods that cast mContext need
 * it to be a WebViewActivity. Bridge calls arrive off the main thread, which is why the method
 * that touches the WebView posts its work to the UI thread.
 */
package com.belvodex.fengzhimeng_merchant.common.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.utils.ActivityUtils;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.belvodex.fengzhimeng_merchant.merchant.member.MemberActivity;

public class JavaInterface {

    private Context mContext;
    private WebView mWebView;

    public JavaInterface(Context context) {
        this.mContext = context;
    }

    /**
     * mWebView is stored here, but the one-argument constructor leaves it null.
     */
    public JavaInterface(Context mContext, WebView mWebView) {
        this.mContext = mContext;
        this.mWebView = mWebView;
    }

    @JavascriptInterface
    public void gotoLogin() {
        LoginActivity.start(mContext);
    }

    @JavascriptInterface
    public void toMember() {
        //去个人
        MemberActivity.start(mContext);
    }

    /**
     * The cast throws if this bridge was built with a Context that is not a WebViewActivity.
     */
    @JavascriptInterface
    public void goBack() {
        ((WebViewActivity) mContext).goBack();
    }

    @JavascriptInterface
    public void toBank() {
        //去银行
        ((WebViewActivity) mContext).goBank();
    }

    @JavascriptInterface
    public void initUserInfo() {
        //向页面传入用户信息
        final WebViewActivity activity = (WebViewActivity) mContext;
        // Bridge methods run on a background thread and WebView calls must run on the UI thread,
        // so loadUrl is posted to the activity's main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls the page's global getuser function with the literal '2', the token and the
                // user id, each inside single quotes; the page must define getuser.
                activity.webview.loadUrl("javascript:getuser('2','" + CommonData.getToken() + "','" + CommonData.getUserId() + "')");
            }
        });
    }

    @JavascriptInterface
    public void callServicePhone(String phone) {
        //电话
        ActivityUtils.callKefu(mContext, phone);
    }
    @JavascriptInterface
    public void botel(String phone) {
        //电话
        ActivityUtils.callKefu(mContext, phone);
    }


}
