/*
 * Main merchant screen: a non-swiping ViewPager whose pages are picked by a bottom bar, with
 * currentBar holding the selected page plus one so that tapping the tab already shown posts
 * nothing. When the stored login flag is set, iniData fetches a config value, logs into the
 * NetEase IM service with a server-issued token and resumes JPush. A successful IM login registers
 * an online-status observer. When that observer sees a state that will never auto-login again, it
 * shows a kick-out dialog. The dialog's button posts TO_LOGIN on EventBus, and notifyMain in this
 * same activity turns that into a logout and a jump to LoginActivity.
 */
package com.belvodex.fengzhimeng_merchant.merchant.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
import com.belvodex.fengzhimeng_merchant.common.utils.OkhttpUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.StatusBarUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.UpdateUtil;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;

import okhttp3.FormBody;

public class MainActivity2 extends BaseActivityxx {
    @BindView(R.id.main_bottombar)
    BottomBar mainBottombar;
    @BindView(R.id.vp_container)
    NoScrollViewPager vpContainer;

    public static void start(Context context) {
        context.startActivity(new Intent(context,MainActivity2.class));
    }

    /**
     * Selected page plus one (1 to 3). It starts at 0, so the first tap on any tab, even the first
     * one, switches and posts its event.
     */
    private int currentBar = 0;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always toast.
     */
    private long exitTime = 0;
    private MainPagerAdapter mainPagerAdapter;

    @Override
    public void iniIntent(Intent savedInstanceState) {

    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_main_second;
    }

    @Override
    public void initView() {
        StatusBarUtils.transparencyBar(this);
        // Static handle to this activity so other classes can reach the main screen; onDestroy
        // clears it.
        mainInstance = MainActivity2.this;
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        vpContainer.setAdapter(mainPagerAdapter);
        // The bar only selects pages 0 to 2, so a limit of 2 keeps all three loaded whichever page
        // is shown, and switching tabs does not rebuild them.
        vpContainer.setOffscreenPageLimit(2);
        UpdateUtil.updateApp(this);
    }

    @Override
    public void registerPresenter() {
        // Needed for onEventBusMsg and notifyMain to receive anything; unRegisterPresenter undoes
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventBusMsg(EventBusBundle eventBusBundle) {
        // Every EventBusBundle reaches both subscriber methods, so each one filters by key.
        // "my_class" jumps straight to page 1, records it as tab 2 and posts "web" as a tap would,
        // but leaves isFirst unchanged.
        if (eventBusBundle.getKey().equals("my_class")) {
            mainBottombar.setFirstButton(1);
            vpContainer.setCurrentItem(1, false);
            currentBar = 2;
            EventBus.getDefault().post(new EventBusBundle("web", ""));
        }
    }
    private void httpYxLogin(BaseActivityxx baseActivityxx) {
        new XRetrofitUtils.Builder().setUrl("parents/chat/getNetEaseToken")
                .setParams("type", "3").build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String result) {
                // An array reply carries no token object and is dropped; a body that fails to
                // parse leaves object null and is dropped as well.
                if (result.startsWith("[")) {
                    return;
                }
                JSONObject object = null;
                try {
                    object = JSON.parseObject(result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object == null)
                    return;
                // The reply's token and accid fields become the IM login credentials; the casts
                // need both to be JSON strings.
                String user_token = (String) object.get("token");
                String user_id = (String) object.get("accid");

                // 多端登录
                NimUIKit.login(new LoginInfo(user_id, user_token), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        DebugLog.d("yx---success");
                        // Only a successful login registers the status observer; onFailed and
                        // onException do nothing, so onlineStatusObserver stays null and onDestroy
                        // skips the removal.
                        initUIKitMulLogin();
                    }

                    @Override
                    public void onFailed(int i) {

                    }
                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onServerError() {
            }

            @Override
            public void onNoData() {
            }
        });
    }

    /**
     * Kept so onDestroy can remove it; null until the IM login succeeds.
     */
    private Observer<StatusCode> onlineStatusObserver;

    /**
     * Registers an online-status observer (true means register); onDestroy removes it. States that
     * never auto-login again open the kick-out dialog. NET_BROKEN only shows a toast. All other
     * states are ignored.
     */
    private void initUIKitMulLogin() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                if (status.wontAutoLoginForever()) {
                    popKickLogOutDialog(MainActivity2.this);
                } else {
                    if (status.equals(StatusCode.NET_BROKEN)){
                        ToastUtils.showMessage("网络连接已断开");
                    }
                }
            }
        }, true);
    }

    /**
     * A dialog cannot be attached to a finishing activity, hence the early return. The dialog is
     * not cancelable, so the button is the only way out; it posts TO_LOGIN, which notifyMain turns
     * into toLogin.
     */
    public void popKickLogOutDialog(final MainActivity2 activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage("您的账号已在其他设备登录,请重新登录").
                setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                EventBus.getDefault().post(new EventBusBundle("TO_LOGIN"));
                                dialog.cancel();
                            }
                        }
                ).
                setCancelable(false).
                create().show();
    }

    @Override
    public void iniData() {
        // Logged-out sessions skip config, IM login and push, but the bottom bar is wired either
        // way.
        if (AppSetting.getBoolean("USER_IS_LOGIN")){

            httpGetConfig();
            httpYxLogin(this);
            JPushInterface.resumePush(this);
        }
        // Passes 0 to match the pager's initial page 0, just as the my_class handler passes 1 for
        // page 1.
        mainBottombar.setFirstButton(0);
        mainBottombar.setOnBottomButtonClickListener(new BottomBar.OnBottomButtonClickListener() {
            @Override
            public void firstClick() {
                // Each handler acts only when its tab is not already current: it switches page
                // without animation and stores the page index plus one. Tabs 1 and 3 post
                // "shangjia_info" on every switch.
                if (currentBar != 1) {
                    vpContainer.setCurrentItem(0, false);
                    currentBar = 1;
                    EventBus.getDefault().post(new EventBusBundle("shangjia_info", ""));
                }
            }

            @Override
            public void secondClick() {
                if (currentBar != 2) {
                    vpContainer.setCurrentItem(1, false);
                    currentBar = 2;
                    // "web" is posted only the first time this tab is opened by a tap; later taps
                    // only switch the page.
                    if (isFirst){
                        isFirst  = false;
                        EventBus.getDefault().post(new EventBusBundle("web", ""));
                    }
                }
            }

            @Override
            public void thirdClick() {
                if (currentBar != 3) {
                    vpContainer.setCurrentItem(2, false);
                    currentBar = 3;
                    EventBus.getDefault().post(new EventBusBundle("shangjia_info", ""));
                }
            }
        });

    }

    /**
     * Sends the stored USER_TOKEN as a form field and saves kefu_tel from a parsable reply under
     * "phone". Errors, failures and empty replies change nothing, so "phone" keeps its old value.
     */
    private void httpGetConfig() {
        FormBody body = new FormBody.Builder()
                .add("token", AppSetting.getString("USER_TOKEN"))
                .build();
        OkhttpUtils.RequestCallback requestCallback = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String s) throws IOException, InterruptedException {
                ConfigBean configBean = JSON.parseObject(s, ConfigBean.class);
                if (configBean != null) {
                    AppSetting.putString("phone", configBean.getKefu_tel());
                }
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.merchant-service.example/Client/Common/config", body, requestCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exit needs two presses within 2000 ms. A press at 10000 ms toasts and stores 10000.
            // A press at 11500 (a gap of 1500) then finishes, while one at 12500 (a gap of 2500)
            // toasts again and restarts the window. Returning true stops the default back handling
            // from also closing the screen.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showMessage("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set in initView. onDestroy clears it only while it still points at the instance being
     * destroyed, so a newer MainActivity2 keeps its own reference.
     */
    static public Activity mainInstance;

    @Subscribe
    public void notifyMain(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("TO_LOGIN")) {
            toLogin();
        }
    }

    /**
     * Resets the login flag and blanks the stored token, phone and IM strings, so iniData skips
     * the logged-in setup afterwards; then it opens login and closes this screen.
     */
    private void toLogin() {
        AppSetting.putBoolean("USER_IS_LOGIN", false);
        AppSetting.putString("USER_TOKEN", "");
        AppSetting.putString("USER_PHONE", "");
        AppSetting.putString("YX_ACCID ", "");
        AppSetting.putString("YX_TOKEN", "");
        LoginActivity.start(this);
        finish();
    }
    @Override
    protected void onDestroy() {
        // Non-null only after a successful IM login; passing false removes it from the IM service.
        if (onlineStatusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        }
        if (mainInstance == this) {
            mainInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public int setBackButton() {
        return 0;
    }

    /**
     * Guards the one-time "web" post in secondClick.
     */
    private boolean isFirst = true;


}
