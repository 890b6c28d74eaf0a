/*
 * Shows the splash layout for 1.2 seconds with no network calls, then opens MainActivity2 if
 * IS_FIRST_INTO_APP is set, or the guide if not, and finishes itself. Unlike SplashActivity it
 * never checks the login flag. The delayed step goes through a Handler whose pending posts are
 * dropped in onDestroy.
 */
package com.belvodex.fengzhimeng_merchant.common.splashguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.StatusBarUtils;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;

/**
 * 启动页面
 */

public class SplashActivityDataBase extends BaseActivity {
    /**
     * Created while the activity is built on the main thread, so the delayed step runs on the main
     * thread.
     */
    private Handler handler = new Handler();

    public static void start(Context context){
        context.startActivity(new Intent(context,SplashActivityDataBase.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_splash);
        iniData();
    }

    private void iniData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(AppSetting.getBoolean("IS_FIRST_INTO_APP")){
                    MainActivity2.start(SplashActivityDataBase.this);
                }else{
                    GuideActivity.start(SplashActivityDataBase.this);
                }
                // Finishing keeps the splash out of the back stack, whichever screen was opened.
                SplashActivityDataBase.this.finish();
            }
        },1200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, so leaving within the 1.2 seconds opens no next
        // screen.
        handler.removeCallbacksAndMessages(null);
    }
}
