/*
 * Signs a merchant in, either by phone and password or through WeChat authorization via the Umeng
 * share API, with both routes posting to the server. Each request shows a progress dialog. A
 * successful login reaches handleLogin, which stores the session fields in AppSetting, opens
 * MainActivity2, finishes this screen and then asks the server for a NetEase IM token to log into
 * NimUIKit. If the WeChat login returns code 2, the account has no binding yet, and
 * BindRegisterActivity opens instead. onCreate registers with EventBus and skips the form when
 * CommonData already reports a login; onDestroy unregisters.
 */
package com.belvodex.fengzhimeng_merchant.merchant.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.bean.CustomerBean;
import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.CommonUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.DialogUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.StatusBarUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.LoginEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private LoginEditText let_phone;
    private LoginEditText let_password;
    private TextView tv_toforget;
    private TextView tv_toregister;
    private SuperTextView stv_login;
    private SuperTextView stv_wx;
    /**
     * Configured once in onCreate and used for WeChat authorization; onActivityResult must forward
     * results to it so that authListener gets called.
     */
    private UMShareAPI mShareAPI;


    /**
     * Event key. Any EventBusBundle posted with this key closes this screen (see notifyFinish).
     */
    public static final String NOTIFY_FINISH = "NOTIFY_FINISH";


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be launched from a Context that is not an activity, such as
     * the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.DEBUG = true;
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_login_mech);
        // Registration happens before the logged-in check, so the unregister in onDestroy has a
        // matching registration even when this screen finishes at once.
        EventBus.getDefault().register(this);
        /*****微信*****/
        UMShareConfig config = new UMShareConfig();
        // Asks Umeng to run authorization whenever getPlatformInfo requests the user info.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);
        /*****微信*****/

        if (CommonData.getIsLogin()) {
            MainActivity2.start(LoginActivity.this);
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        let_phone = (LoginEditText) findViewById(R.id.let_phone);
        let_password = (LoginEditText) findViewById(R.id.let_password);
        tv_toforget = (TextView) findViewById(R.id.tv_toforget);
        tv_toregister = (TextView) findViewById(R.id.tv_toregister);
        stv_login = (SuperTextView) findViewById(R.id.stv_login);
        stv_login.setOnClickListener(this);

        stv_wx = (SuperTextView) findViewById(R.id.stv_wx);
        stv_wx.setOnClickListener(this);

        tv_toforget.setOnClickListener(this);
        tv_toregister.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_toforget:
                ForgetPassActivity.start(LoginActivity.this);
                break;
            case R.id.tv_toregister:
                RegisterActivity.start(LoginActivity.this);
                break;
            case R.id.stv_login:
                checkLoginInfo();
                break;
            case R.id.stv_wx:
                // Starts WeChat authorization; the outcome comes back through onActivityResult to
                // the authListener callbacks.
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: empty phone, phone format, empty password, then length. The first
     * failure shows a toast and returns. The length range is 6 to 16 inclusive, so 5 characters
     * are rejected and 16 are accepted. Only the output of XStringUtils.encryption is sent, never
     * the raw password.
     */
    private void checkLoginInfo() {
        String phone = let_phone.getContent();
        String password = let_password.getContent();

        if (XStringUtils.isEmpty(phone)) {
            ToastUtils.showMessage("手机号不能为空");
            return;
        }
        if (!XStringUtils.checkPhoneNum(phone)) {
            ToastUtils.showMessage("手机号不是标准手机号");
            return;
        }
        if (XStringUtils.isEmpty(password)) {
            ToastUtils.showMessage("密码不能为空");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showMessage("密码不能低于6位或高于16位");
            return;
        } else {
            login(phone, XStringUtils.encryption(password));
        }
    }

    /**
     * The device's JPush registration ID is sent along with the phone and the encoded password.
     */
    private void login(String phone, String password) {
        // 登录
        showprogressDialog();
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/auth/login")
                .setParams("phone", phone)
                .setParams("password", password)
                .setParams("registration_id", JPushInterface.getRegistrationID(BaseApplication
                        .getInstance().getApplicationContext()))
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        // The progress dialog is not dismissed here; yxLogin's callbacks dismiss
                        // it, since handleLogin goes on to call yxLogin.
                        handleLogin(data);
                        JPushInterface.init(getApplicationContext());
                    }

                    @Override
                    public void onNoData() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Shared by the password login and the WeChat login when its code is not 2. The raw response
     * is parsed into CustomerBean. A null result stores nothing, navigates nowhere and skips
     * yxLogin.
     */
    private void handleLogin(String data) {
        CommonUtils.hideSoft(LoginActivity.this, let_phone);
        // 解析
        CustomerBean customerBean = JSON.parseObject(data, CustomerBean.class);
        if (customerBean != null) {
            String phone = customerBean.getPhone();
            String token = customerBean.getToken();
            String s_name = customerBean.getS_name();
            String level = customerBean.getLevel();
            String level_id = customerBean.getLevel_id();
            customerBean.getStatus();
            String s_type = customerBean.getS_type();

            // 保存登录状态
            AppSetting.putBoolean("USER_IS_LOGIN", true);
            // 保存token
            AppSetting.putString("USER_TOKEN", token);
            // 保存USER用户名
            AppSetting.putString("USER_PHONE", phone);
            //保存用户名
            AppSetting.putString("USER_NAME", s_name);
            //保存角色
            AppSetting.putString("USER_LEVEL", level);
            //保存角色ID
            AppSetting.putString("USER_LEVEL_ID", level_id);
            //保存用户类型
            AppSetting.putString("USER_TYPE", s_type);

            // The main screen opens and this one finishes before the NIM token request is sent.
            // That request's callbacks still use this activity for the dialog and for
            // initUIKitMulLogin, which then registers no observer.
            MainActivity2.start(LoginActivity.this);
            finish();

            //登录云信
            yxLogin();
        }
    }

    /**
     * Posts type "3" to fetch an accid and token, then logs into NimUIKit with them. On success it
     * saves the token and account and sets up the online-status observer. The failure and
     * exception callbacks do nothing.
     */
    private void yxLogin() {
        new XRetrofitUtils.Builder()
                .setUrl("parents/chat/getNetEaseToken")
                .setParams("type", "3")
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        // Closes the dialog that login() or wxLogin opened, whichever started this
                        // chain.
                        dismissProgressDialog();
                        YxBean yxBean = JSON.parseObject(data, YxBean.class);
                        String accid = yxBean.getAccid();
                        String token = yxBean.getToken();
                        NimUIKit.login(new LoginInfo(accid, token), new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                Logger.i("云信登录成功");
                                AppSetting.putString("YX_TOKEN", param.getToken());
                                AppSetting.putString("YX_ACCID ", param.getAccount());
                                initUIKitMulLogin(LoginActivity.this);
                            }

                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                    }

                    @Override
                    public void onNoData() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Registers the observer only while the activity is not finishing. After a login this screen
     * has already finished, so nothing is registered and held here; MainActivity2 observes the
     * online status itself.
     */
    private void initUIKitMulLogin(final BaseActivity activity) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                // A status that will never auto-login again shows the kick dialog. NET_BROKEN
                // shows a toast, and every other status is ignored.
                if (code.wontAutoLoginForever()) {
                    DialogUtils.popKickDialog(activity);
                } else {
                    if (code.equals(StatusCode.NET_BROKEN)) {
                        ToastUtils.showMessage("网络连接已断开");
                    }
                }
            }
        }, !activity.isFinishing());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Umeng SDK never delivers the WeChat authorization result to
        // authListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * onStart opens the progress dialog. onComplete, onError and onCancel each dismiss it, and
     * onComplete then hands the profile to wxLogin.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调(在此打开dialog)
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.showMessage("授权调起");
            Logger.i("授权调起");
            showprogressDialog();

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Filled from the map keys openid, screen_name and profile_image_url. A missing key
            // leaves the matching field null, because Map.get returns null.
            BindUpBean bindUpBean = new BindUpBean();

                dismissProgressDialog();
                Logger.i("授权成功");
                ToastUtils.showMessage("授权成功");

                // Logs only the count and the key names, never the values.
                Logger.i("data size: " + data.size());
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    Log.i("TAG", "onComplete: ===========================" + "key：" + entry.getKey());
                }

                String openid = data.get("openid");
                String nickname = data.get("screen_name");
                String headimgurl = data.get("profile_image_url");

                Logger.i("unionud:" + openid);

                bindUpBean.setOpenid(openid);
                bindUpBean.setHeadimgurl(headimgurl);
                bindUpBean.setNickname(nickname);
                bindUpBean.setRegistration_id(JPushInterface.getRegistrationID(BaseApplication
                        .getInstance().getApplicationContext()));
                // wxLogin opens a new progress dialog, since the one from onStart was dismissed
                // above.
                wxLogin(bindUpBean);
            }
        

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Logger.i("失败：" + t.getMessage());
            ToastUtils.showMessage("授权失败");
            dismissProgressDialog();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Logger.i("取消");
            ToastUtils.showMessage("授权取消");
            dismissProgressDialog();


        }
    };

    /**
     * The whole BindUpBean is sent as object parameters through AsynPostByBean, unlike the
     * field-by-field params of the password login.
     */
    private void wxLogin(BindUpBean bindUpBean) {
        showprogressDialog();
        //微信登录
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Auth/WeLogin")
                .setObjectParams(bindUpBean)
                .build()
                .AsynPostByBean(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();
                        CustomerBean customerBean = JSON.parseObject(data, CustomerBean.class);
                        int code = customerBean.getCode();
                        // Code 2 means the WeChat account has no bound merchant yet. The static
                        // BindRegisterActivity.token is cleared before the token from this
                        // response is passed to that screen. Any other code treats the same raw
                        // data as a login and parses it again in handleLogin.
                        if (code == 2) {
                            //跳转绑定界面
                            BindRegisterActivity.token = "";
                            String token = customerBean.getToken();
                            BindRegisterActivity.start(LoginActivity.this, token);
                        } else {
                            //登录成功
                            handleLogin(data);
                        }
                    }

                    @Override
                    public void onNoData() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        dismissProgressDialog();
                    }
                });
    }

    @Subscribe
    public void notifyFinish(EventBusBundle eventBusBundle) {
        // Every posted EventBusBundle reaches this method; bundles with other keys are ignored.
        if (eventBusBundle.getKey().equals(NOTIFY_FINISH)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
