/*
 * Screen that plays a video whose URL comes in the start intent and lets the user report the
 * related post. onCreate binds the player and the report label, then initIntent configures the
 * player, starts playback and stores the optional cid. Tapping the report label posts that cid to
 * the server while a progress dialog is shown; the dialog closes on every outcome, and a toast
 * appears only on success. onDestroy releases the player.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityx;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import de.greenrobot.event.EventBus;

public class DiaryVedioActivity extends BaseActivityx implements View.OnClickListener {


    /**
     * Intent extra keys shared by both start methods and initIntent.
     */
    private static final String VIDEO_URL = "VIDEO_URL";
    private static final String CID = "cid";
    private StandardGSYVideoPlayer gsyplayer_diary;
    /**
     * Id sent with a report; it stays null when the screen was opened with the start method that
     * takes no cid.
     */
    private String cid;
    private TextView tv_report_diary;

    public static void start(Context context, String url, String cid) {
        Intent intent = new Intent(context, DiaryVedioActivity.class);
        intent.putExtra(VIDEO_URL, url);
        intent.putExtra(CID, cid);
        context.startActivity(intent);
    }

    /**
     * Variant without a cid, for playback only.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, DiaryVedioActivity.class);
        intent.putExtra(VIDEO_URL, url);
        context.startActivity(intent);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Without a URL the player is left unconfigured and nothing plays; cid is read only when a
        // URL is present.
        if (intent.getStringExtra(VIDEO_URL) != null) {
            String video_url = intent.getStringExtra(VIDEO_URL);
            // The player follows device rotation and respects the system rotation setting,
            // animates going full screen, and has touch gestures turned off.
            gsyplayer_diary.setRotateViewAuto(true);
            gsyplayer_diary.setRotateWithSystem(true);
            gsyplayer_diary.setShowFullAnimation(true);
            gsyplayer_diary.setIsTouchWiget(false);
            //返回事件
            gsyplayer_diary.getBackButton().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Back releases every playing instance before closing, so playback
                            // does not continue after finish.
                            StandardGSYVideoPlayer.releaseAllVideos();
                            finish();
                        }
                    }
            );
            // The second argument turns off caching while playing; the third is the title text.
            gsyplayer_diary.setUp(
                    video_url,
                    false,
                    ""
            );
            gsyplayer_diary.startPlayLogic();
            if (intent.getStringExtra(CID) != null) {
                cid = intent.getStringExtra(CID);
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaryvedio);
        // initView must run first, because initIntent uses gsyplayer_diary.
        initView();
        initIntent();

    }

    private void initView() {
        gsyplayer_diary = (StandardGSYVideoPlayer) findViewById(R.id.gsyplayer_diary);
        tv_report_diary = (TextView) findViewById(R.id.tv_report_diary);
        tv_report_diary.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //释放所有
        gsyplayer_diary.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report_diary:
                report();
                break;
        }
    }

    private void report() {
        // The dialog is dismissed in each of the four callbacks, so it closes on success, network
        // error, server error or no data.
        showprogressDialog("举报中");
        new XRetrofitUtils.Builder()
                .setUrl("https://www.server.example/parents/Circle/reportCircle")
                .setParams(
                        "cid",
                        cid
                )
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showMessage("举报成功");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNoData() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        dismissProgressDialog();
                    }
                });

    }
}
