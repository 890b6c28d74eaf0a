/*
 * Shows ongoing and finished activity lists as two swipeable pages kept in step with a custom tab
 * strip, and runs a three-step flow that attaches a video to an activity. An event carrying the
 * activity id asks for storage and camera permissions and then opens a video picker. The picked
 * file is uploaded, its first frame is extracted and uploaded, and both returned URLs are posted
 * with the id. The fields aid, videoUrl and imgPath carry state between these asynchronous steps,
 * and each step is started only from the previous step's success path.
 */
package com.belvodex.fengzhimeng_merchant.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CameraPopuUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;
import com.belvodex.fengzhimeng_merchant.common.widget.XTabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityListActivity extends BaseActivity {
    public static final String NOTIFY_ACTIVITY="NOTIFY_ACTIVITY";
    /**
     * Key that other screens post to announce a newly added activity; notifyActivityAdd relays it
     * to the ongoing-activities fragment under that fragment's own key.
     */
    public static final String NOTIFY_ACTIVITY_ADD="NOTIFY_ACTIVITY_ADD";
    public static final String ADD_ACTIVITY_VIDEO="ADD_ACTIVITY_VIDEO";
    private ViewPager vp_activity;
    public static void start(Context context){
        Intent intent =new Intent(context,ActivityListActivity.class);
        context.startActivity(intent);
    }
    private XTabLayout xtl;
    private TitleBar titlebar;
    /**
     * Both fragments are built when the activity object is created, and the order they are added
     * in initView fixes them as page 0 and page 1.
     */
    private ActivityIngFragment mIngFragment =new ActivityIngFragment();
    private ActivityFinishFragment mFinishFragment =new ActivityFinishFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitylist);
        // Registration must be matched by the unregister in onDestroy, or the bus keeps delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        // These helpers must exist before any ADD_ACTIVITY_VIDEO event arrives, because
        // addActivityVideo uses both.
        cameraPopuUtils =new CameraPopuUtils(this);
        permissionUtils =new PermissionUtils(this);
        initView();
    }
    private void initView(){
        List<Fragment> list =new ArrayList<>();
        list.add(mIngFragment);
        list.add(mFinishFragment);
        vp_activity= (ViewPager) findViewById(R.id.vp_activity);
        vp_activity.setAdapter(new ActivityVpAdapter(getSupportFragmentManager(),list));
        // Swiping a page moves the tab highlight. xtl is assigned further down, but this callback
        // only runs after initView has returned, when xtl is already set.
        vp_activity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                xtl.clickItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        xtl= (XTabLayout) findViewById(R.id.xtl);
        // The first and second tabs map to pages 0 and 1, matching the order of the fragment list.
        xtl.setOnTabClickListener(new XTabLayout.OnTabClickListener() {
            @Override
            public void OnFirstClicke() {
                vp_activity.setCurrentItem(0);
            }

            @Override
            public void OnSecondClicke() {
                vp_activity.setCurrentItem(1);
            }
        });
        titlebar= (TitleBar) findViewById(R.id.titlebar);
        titlebar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onRightClick() {
                AddActivityActivity.start(ActivityListActivity.this);
            }

            @Override
            public void onBackClick() {

            }
        });
    }
    /**
     * Every EventBusBundle reaches each subscriber method, so each method filters by key. This one
     * forwards an add notice with an empty value and ignores all other keys.
     */
    @Subscribe
    public void notifyActivityAdd(EventBusBundle eb){
      if(eb.getKey().equals(NOTIFY_ACTIVITY_ADD)){
          EventBus.getDefault().post(new EventBusBundle(ActivityIngFragment.NOTIFY_ACTIVITY_ADD2,""));
      }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private CameraPopuUtils cameraPopuUtils;
    private PermissionUtils permissionUtils;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if(selectList!=null&&selectList.size()>0){
                        String cutPath = selectList.get(0).getPath();
                        updateVedio(cutPath);
                        Logger.i("cutPath:"+cutPath);
                    }
                    break;
            }
        }
    }
private String videoUrl;
    /**
     * Step one uploads the local video under the name "video". On success it stores the "video"
     * field of the JSON reply and then takes the first frame from the same local path. Network
     * errors and no-data replies show a retry message, while server errors only close the dialog.
     */
    private void updateVedio(final String path){
        DebugLog.v("第一步 给后台先 上传视频 ");
        new XRetrofitUtils.Builder().setUrl("https://www.merchant-api.example/client/common/uploadVideo")
                .build().update(new File(path), "video", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                ToastUtils.showMessage("视频上传失败，请重新尝试");
            }

            @Override
            public void onSuccess(String jsons) {
                dismissProgressDialog();
                JSONObject jsonObject= JSON.parseObject(jsons);
                videoUrl=(String)jsonObject.get("video");
                getFirstPic(path);
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
                ToastUtils.showMessage("视频上传失败，请重新尝试");
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        },false);
    }
    /**
     * Step three posts the activity id, the token, the frame URL from step two and the video URL
     * from step one. It depends on aid, imgPath and videoUrl all having been set by the earlier
     * steps.
     */
    private void addUrlupdateVedio(String videourl){
        DebugLog.v("第三步 给后台先 上传视频与首帧的URL ");
        new XRetrofitUtils.Builder().setUrl("https://www.merchant-api.example/ManagedClient/Activity/upVideo")
                .setParams("aid",aid)
                .setParams("token", CommonData.getToken())
                .setParams("video_cover",imgPath)
                .setParams("video_url",videourl)
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                ToastUtils.showMessage("视频上传失败，请重新尝试");
            }

            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                ToastUtils.showMessage("上传成功");
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
                ToastUtils.showMessage("视频上传失败，请重新尝试");
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }
    private String aid;
    /**
     * The event value is the activity id, kept in aid for step three. The listener is registered
     * before permissions are requested so that granting them opens the video chooser, which is
     * given xtl.
     */
    @Subscribe
    public void addActivityVideo(EventBusBundle eb){
        if(eb.getKey().equals(ADD_ACTIVITY_VIDEO)){
            aid =eb.getValues();
            DebugLog.v("在Activity   得到的  "+aid);
            permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
                @Override
                public void permissionSuccess() {
                cameraPopuUtils.showVideoChoose(xtl);
                }
            });
            // The request covers both external storage writing and the camera, under the helper's
            // single request code.
            String[] permissions = {PermissionUtils.WRITE_EXTERNAL, PermissionUtils.CAMERA};
            permissionUtils.askActivityPermission(permissions,PermissionUtils.REQUEST_CODE);
        }
    }

    /**
     * Results are forwarded so PermissionUtils can decide whether to call the listener registered
     * in addActivityVideo.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private String imgPath;
    /**
     * Step two uploads the frame file under the name "img", stores the "img" field of the reply,
     * and only then starts step three with the video URL saved in step one.
     */
    private void updateImg(File path){
        DebugLog.v("第二步 给后台先 上传首帧 ");
        new XRetrofitUtils.Builder().setUrl("https://www.merchant-api.example/client/common/uploadImg")
                .build().update(path, "img", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                ToastUtils.showMessage("视频上传失败，请重新尝试");
            }

            @Override
            public void onSuccess(String jsons) {
                JSONObject jsonObject= JSON.parseObject(jsons);
                imgPath=(String)jsonObject.get("img");
                addUrlupdateVedio(videoUrl);
            }

            @Override
            public void onNoData() {
                ToastUtils.showMessage("视频上传失败，请重新尝试");
            }

            @Override
            public void onServerError() {

            }
        },false);
    }
    /**
     * If the file is missing or no frame can be read, step two is never called, so steps two and
     * three are both skipped without a message. getFrameAtTime with no argument lets the retriever
     * pick the frame.
     */
    private void getFirstPic(String path){
        DebugLog.v("第一步与 第二步中间 ");
        MediaMetadataRetriever retriever =new MediaMetadataRetriever();
        File nfile =new File(path);
        if(nfile.exists()) {
            retriever.setDataSource(nfile.getAbsolutePath());
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap != null) {
                updateImg(ImageLoad.convertBitmapToFile(getApplicationContext(), bitmap));
            }
        }
        // The retriever is released on every path, including the ones where no frame was read.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
