/*
 * Sets up process-wide services when the app starts: the share SDK, default loading layouts, the
 * NIM messaging client (with its UI kit only in the main process), JPush and a crash handler. It
 * also keeps static references to itself and its context, so code without a Context can reach them
 * through getContext and getInstance. onCreate must store those references first, because
 * options() and getAppCacheDir read the static instance while NIM is being initialised. Crash
 * callbacks tell the user about problems through toasts.
 */
package com.belvodex.fengzhimeng_merchant.common.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.CommonUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.crash.Cockroach;
import com.belvodex.fengzhimeng_merchant.common.utils.crash.ExceptionHandler;
import com.belvodex.fengzhimeng_merchant.common.widget.loadlayout.LoadingAndRetryManager;
import com.belvodex.fengzhimeng_merchant.merchant.huihua.MySessionActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.location.NimDemoLocationProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

public class BaseApplication extends Application {
    /**
     * Both statics are set at the start of onCreate and stay null until then, so the static
     * accessors return null if they are called earlier.
     */
    private static BaseApplication instance;
    private static Context mApplicationContext;
    /**
     * One LayoutParams object for every caller of getMywmParams: the getter hands out this same
     * instance, so a change made by one caller is seen by all.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    @Override
    public void onCreate() {
        super.onCreate();
        // These two assignments must come before options() runs below, because it and
        // getAppCacheDir dereference instance.
        mApplicationContext = this;
        instance = this;
        // initUM, called next, assigns Config.DEBUG again, so its value is the one in effect after
        // onCreate.
        Config.DEBUG = false;
        initUM();
        initLoad();
        // Passes the credentials from loginInfo(), or null when no token is stored, so NIM starts
        // with the saved account and token when there are any; the UI kit is set up afterwards and
        // only in the process NIMUtil reports as main.
        NIMClient.init(this, loginInfo(), options());
        if (NIMUtil.isMainProcess(this)) {
            Logger.i("初始化uikit");
            initUiKit();
        }
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        install();
    }

    public static Context getContext() {
        return mApplicationContext;
    }

    private void initLoad() {
        // Default layouts for the retry, loading and empty states, set as statics here before any
        // screen uses LoadingAndRetryManager.
        LoadingAndRetryManager.BASE_RETRY_LAYOUT_ID = R.layout.base_retry;
        LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID = R.layout.base_loading;
        LoadingAndRetryManager.BASE_EMPTY_LAYOUT_ID = R.layout.base_empty;
    }

    private void initUM() {
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        Config.DEBUG = true;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return this.wmParams;
    }

    /**
     * Builds the NIM options. Status-bar notifications open MySessionActivity and blink a green
     * LED 1000 ms on and 1500 ms off, SDK files go under a nim folder in the app's cache
     * directory, and attachments are preloaded.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MySessionActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.notificationSound = "android.resource://com.belvodex.fengdream_parents/raw/msg";
        options.statusBarNotificationConfig = config;
        // Example: if the cache dir resolves to /sdcard/Android/data/pkg/cache, NIM stores its
        // files under /sdcard/Android/data/pkg/cache/nim.
        options.sdkStorageRootPath = getAppCacheDir(instance.getApplicationContext()) + "/nim";
        options.preloadAttach = true;
        // Every method returns null, so this provider supplies no user info, notifier display name
        // or avatar.
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                return null;
            }
        };
        return options;
    }

    /**
     * Reads NIM credentials from AppSetting under YX_TOKEN and the account key below, and returns
     * null when no token is stored.
     */
    private LoginInfo loginInfo() {
        if (AppSetting.getString("YX_TOKEN") != null) {
            String token = AppSetting.getString("YX_TOKEN");
            String account = AppSetting.getString("YX_ACCID ");
            return new LoginInfo(account, token);
        }
        return null;
    }

    /**
     * Resolves a storage root for SDK files: the canonical path of the external cache dir when
     * there is one, otherwise <external storage>/<package name>. An IOException from
     * getCanonicalPath is printed and also leads to the fallback, which reads the static instance
     * and so needs onCreate to have set it.
     */
    static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fall back to a package-named folder on external storage
        if (TextUtils.isEmpty(storageRootPath)) {
            return Environment.getExternalStorageDirectory() + "/" + instance.getApplicationContext().getPackageName();
        }
        return storageRootPath;
    }

    private void initUiKit() {
        NimUIKit.init(this);
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());
    }

    /**
     * Looks up this app's own PackageInfo with no extra flags; returns null if the lookup throws
     * NameNotFoundException, and needs mApplicationContext to have been set by onCreate.
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mApplicationContext.getPackageManager().getPackageInfo(mApplicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Registers the crash callbacks with Cockroach. The uncaught callback receives the failing
     * thread, which need not be the main one, so it posts its toast through a main-looper Handler;
     * the bandage callback shows its toast directly.
     */
    private void install() {
        Cockroach.install(new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                Logger.i("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showMessage(CommonUtils.getAppName() + "好像出了一些问题，我们正在全力修复");
                    }
                });
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showMessage(CommonUtils.getAppName() + "好像出了一些问题，我们正在全力修复");
            }

            @Override
            protected void onEnterSafeMode() {
                ToastUtils.showMessage("已经进入安全模式");
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // Only logs, tagged with the main thread; this case shows no toast.
                Logger.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + Looper.getMainLooper().getThread() + "<---", e);
            }
        });
    }
}
