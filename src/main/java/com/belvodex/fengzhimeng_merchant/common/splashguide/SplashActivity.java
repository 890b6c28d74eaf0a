/*
 * Shows the launch splash and then routes the user onward. The splash image fades from 60% to full
 * opacity over 3 seconds; separately, a timer fires after 2 seconds and requests config text and a
 * remote splash image, storing the text and loading the image into the same view. When the fade
 * ends a skip button appears with a 5-second countdown, and either the countdown ending or a tap
 * on skip opens MainActivity2, login or the guide based on two stored flags. The countdown field
 * is created at fade end and cancelled on skip and in onDestroy.
 */
package com.belvodex.fengzhimeng_merchant.common.splashguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.ActivityUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.OkhttpUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.PrefersUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.StatusBarUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;

public class SplashActivity extends AppCompatActivity {

    private ImageView iv;
    private SuperTextView stvFinish;
    private CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtils.transparencyBar(this);
        iv = findViewById(R.id.iv_splash);
        stvFinish = findViewById(R.id.stv_finish);

        // A java.util.Timer runs its task on its own background thread, so both requests start off
        // the main thread after 2000 ms.
        final Timer delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                httpGetText();
                httpGetImg();
                // Cancelling after the single run ends the Timer's thread instead of leaving it
                // idle.
                delayTimer.cancel();
            }
        },2000);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv,"alpha",0.6f,1);
        objectAnimator.setDuration(3000);
        objectAnimator.start();
        // The listener is added after start(), but the end callback comes later on the main
        // thread, so it is still delivered.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // If the activity is already finishing, for example after Back, no countdown
                // starts and no screen is opened later.
                if (isFinishing()) {
                    return;
                }
                stvFinish.setVisibility(View.VISIBLE);
                // Counts 5000 ms in 1000 ms steps; onTick gets the milliseconds left and integer
                // division shows the seconds, so 4980 ms reads as 4.
                timer =new CountDownTimer(5000,1000) {
                    @Override
                    public void onTick(long l) {
                        stvFinish.setText("跳过广告 "+l/1000);
                    }

                    @Override
                    public void onFinish() {
                        // Set flag plus USER_IS_LOGIN opens MainActivity2; set flag alone opens
                        // login; an unset flag opens the guide.
                        if(AppSetting.getBoolean("IS_FIRST_INTO_APP")){
                            if(PrefersUtils.getBoolean("USER_IS_LOGIN")){
                                ActivityUtils.startActivity(SplashActivity.this, MainActivity2.class);
                            }else {
                                ActivityUtils.startActivity(SplashActivity.this, LoginActivity.class);
                            }
                        }else{
                            GuideActivity.start(SplashActivity.this);
                        }
                        SplashActivity.this.finish();
                    }
                }.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        stvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the countdown's routing, so a change to one branch must be made in both
                // places.
                if(AppSetting.getBoolean("IS_FIRST_INTO_APP")){
                    if(PrefersUtils.getBoolean("USER_IS_LOGIN")){
                        ActivityUtils.startActivity(SplashActivity.this, MainActivity2.class);
                    }else {
                        ActivityUtils.startActivity(SplashActivity.this, LoginActivity.class);
                    }
                }else{
                    GuideActivity.start(SplashActivity.this);
                }
                // Cancelling the countdown stops onFinish from opening a second screen after the
                // skip.
                timer.cancel();
                SplashActivity.this.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null until the fade has ended, so this guards a destroy that happens earlier.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void httpGetText(){

        // Sends the stored user token as the only form field.
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString("USER_TOKEN"))
                .build();
        OkhttpUtils.RequestCallback requestCallback = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String result) throws IOException, InterruptedException {
                // Each field is cast straight to String; a missing key yields null, which is then
                // stored as it is.
                JSONObject rs = JSON.parseObject(result);

                String registered =(String) rs.get("registered");
                String kefuTel =(String) rs.get("kefu_tel");
                String about =(String) rs.get("about");
                String legal =(String) rs.get("legal");

                // Copies the four config strings into preferences under the keys legal, phone,
                // xieyi and ABOUT for other screens to read; nothing is shown here.
                PrefersUtils.putString("legal",legal);
                PrefersUtils.putString("phone",kefuTel);
                PrefersUtils.putString("xieyi",registered);
                PrefersUtils.putString("ABOUT",about);//关于我们


            }

            // No data, error and failure are all ignored, so the stored values keep whatever they
            // held before.
            @Override
            public void onNoData() {

            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onFail(IOException e) {

            }


        };
        OkhttpUtils.getInstance().AsynPost("https://www.merchant-api.example/Client/Common/config", formBody, requestCallback);
    }


    private void httpGetImg(){

        OkhttpUtils.RequestCallback requestCallback = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String result) throws IOException, InterruptedException {
                JSONObject rs = JSON.parseObject(result);
                // A null parse result skips loading, so the bundled splash image stays in place.
                if(rs != null){
                    String img =(String) rs.get("img");
                    // The bundled splash drawable is shown while the remote image loads and stays
                    // if the load fails.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.splash)
                            .error(R.drawable.splash);
                    // The response can come after the activity is gone, and Glide rejects a
                    // destroyed activity, so the load is skipped in that case.
                    if(!isDestroyed()){
                        Glide.with(SplashActivity.this)
                                .load("http://www.merchant-api.example/" + img)
                                .apply(options)
                                .into(iv);
                    }
                }

            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onFail(IOException e) {

            }

        };
        OkhttpUtils.getInstance().AsynPostNoParams("https://www.merchant-api.example/Parents/Home/startimg", requestCallback);
    }
}
