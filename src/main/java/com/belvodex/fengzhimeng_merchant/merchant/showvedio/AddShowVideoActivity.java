/*
 * Lets a merchant publish a short video with a title, a description, a video and an optional cover
 * image. Tapping either tile asks for storage and camera permission and then opens a chooser.
 * onActivityResult sends each picked file to be uploaded straight away: an image cover ends up in
 * imgPath, and a video ends up in videoUrl. After the video upload, getFirstPic extracts a frame
 * from the local file and uploads it into framePath. The submit button runs checkData, and only
 * when the title, description and videoUrl are all present does addUrlupdateVedio post every field
 * and close the screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.showvedio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.bean.ImageBean;
import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CameraPopuUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.camera.ImageChoose;
import com.belvodex.fengzhimeng_merchant.common.widget.DelEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 短视频 上传
 * <p>
 * 1、选择封面
 * 2、选择视频
 */

public class AddShowVideoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Cover tile, titled "视频封面" in initView. Clicking it opens the image chooser, and a successful
     * cover upload shows the server image here.
     */
    private ImageText it_suoluetu_show_video_suolvtu;
    private DelEditText det_title_show_video;
    private DelEditText det_desc_show_video;
    private CameraPopuUtils cameraPopuUtils;
    /**
     * Video tile, titled "添加视频". Clicking it opens the video chooser, and the uploaded first frame
     * becomes its preview image.
     */
    private ImageText it_suoluetu_show_video;
    private ImageChoose imageChoose;
    /**
     * Server path of the uploaded cover. It stays null until a cover upload succeeds, and while it
     * is null the final post sends framePath as img_url instead.
     */
    private String imgPath;
    /**
     * Server path of the uploaded first frame of the video, sent as img_url when no cover was
     * picked.
     */
    private String framePath;
    /**
     * Server URL returned by the video upload. checkData refuses to submit while it is empty, so a
     * video upload must succeed before anything is posted.
     */
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_show_video);
        initView();
        // These helpers are created in onCreate, so they exist before any click or permission
        // callback can reach onClick or onRequestPermissionsResult.
        cameraPopuUtils = new CameraPopuUtils(this);
        imageChoose = new ImageChoose(this);
        permissionUtils = new PermissionUtils(this);
    }

    PermissionUtils permissionUtils;
    private String[] premission;
    private SuperTextView button_add_show_vedio;


    /**
     * 初始化控件
     */
    private void initView() {

        det_title_show_video = (DelEditText) findViewById(R.id.det_title_show_video);

        det_desc_show_video = (DelEditText) findViewById(R.id.det_desc_show_video);

        it_suoluetu_show_video = (ImageText) findViewById(R.id.it_suoluetu_show_video);

        it_suoluetu_show_video_suolvtu = (ImageText) findViewById(R.id.it_suoluetu_show_video_suolvtu);

        it_suoluetu_show_video_suolvtu.setOnClickListener(this);

        button_add_show_vedio = (SuperTextView) findViewById(R.id.button_add_show_vedio);
        button_add_show_vedio.setOnClickListener(this);

        it_suoluetu_show_video_suolvtu.setTitle("视频封面");

        it_suoluetu_show_video.setTitle("添加视频");

        it_suoluetu_show_video.setOnClickListener(this);
    }


    /**
     * 所有 要上传的字段
     */
    private String biaoti;
    private String miaoshu;


    /**
     * Opens the screen with no extras, so every upload starts from empty fields.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddShowVideoActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.it_suoluetu_show_video:
                //video   这种针对的是 选择了视频
                permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
                    @Override
                    public void permissionSuccess() {
                        cameraPopuUtils.showVideoChoose(it_suoluetu_show_video);
                    }
                });
                String[] videoPermissions = new String[]{PermissionUtils.WRITE_EXTERNAL, PermissionUtils.CAMERA};
                permissionUtils.askActivityPermission(videoPermissions, PermissionUtils.REQUEST_CODE);
                break;
            case R.id.it_suoluetu_show_video_suolvtu:
                //照片   这种针对的是 选择了照片
                permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
                    @Override
                    public void permissionSuccess() {
                        cameraPopuUtils.showCameraChoose(it_suoluetu_show_video_suolvtu);
                    }
                });
                String[] coverPermissions = new String[]{PermissionUtils.WRITE_EXTERNAL, PermissionUtils.CAMERA};
                permissionUtils.askActivityPermission(coverPermissions, PermissionUtils.REQUEST_CODE);
                break;

            case R.id.button_add_show_vedio:
                //上传
                checkData();
                break;
        }
    }


    /**
     * 核对数据
     */
    private void checkData() {
        // The checks run in a fixed order (title, description, video) and stop at the first
        // failure, so only one message is shown. For example, an empty title with no video shows
        // only "标题不能为空".
        String biaoti = det_title_show_video.getContent();
        if (XStringUtils.isEmpty(biaoti)) {
            ToastUtils.showMessage("标题不能为空");
            return;
        }
        this.biaoti = biaoti;

        String miaoshu = det_desc_show_video.getContent();
        if (XStringUtils.isEmpty(miaoshu)) {
            ToastUtils.showMessage("描述不能为空");
            return;
        }
        this.miaoshu = miaoshu;

        //视频
        if (XStringUtils.isEmpty(videoUrl)) {
            ToastUtils.showMessage("视频不能为空");
            return;
        }

        // No cover check is made here, because a missing cover is covered by the framePath
        // fallback in addUrlupdateVedio.
        addUrlupdateVedio();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so that PermissionUtils can call the listener registered in
        // onClick.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 选择照片视频
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and only PictureConfig.CHOOSE_REQUEST is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: {
                    //选择的结果的集合控制
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, even when the chooser returns several.
                    if (selectList != null && selectList.size() > 0) {
                        //获得类型
                        String path = selectList.get(0).getPath();
                        String mimeType = selectList.get(0).getPictureType();
                        // The picture type decides the route. A type such as "image/jpeg" uploads
                        // the cropped path from getCutPath, while anything else, such as
                        // "video/mp4", uploads the original path as a video.
                        if (mimeType.contains("image")) {
                            //图片 裁剪后的路径
                            updateImage(selectList.get(0).getCutPath());
                        } else {
                            //视频
                            updateVedio(path);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 上传视频
     *
     * @param path
     */
    private void updateVedio(String path) {
        // Uploads the file under the form field "video". Every callback dismisses the progress
        // dialog, network errors and empty results show a retry toast, and a server error closes
        // the dialog silently.
        showprogressDialog("上传中");
        new XRetrofitUtils.Builder()
                .setUrl("https://www.video-merchant.example/client/common/uploadVideo")
                .build()
                .update(new File(path), "video", new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                        ToastUtils.showMessage("视频上传失败，请重新尝试");
                    }

                    @Override
                    public void onSuccess(String json) {
                        dismissProgressDialog();
                        //返回结果
                        JSONObject jsonObject = JSON.parseObject(json);
                        // The response's "video" key is stored in the field. The local variable
                        // shadows the field, so the assignment needs the AddShowVideoActivity.this
                        // qualifier.
                        String videoUrl = (String) jsonObject.get("video");
                        AddShowVideoActivity.this.videoUrl = videoUrl;

                        //获取视频的 首帧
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
                }, false);
    }

    /**
     * 上传视频同时 上传视频的首帧
     */
    private void getFirstPic(String path) {
        DebugLog.v("第一步与 第二步中间 ");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        File file = new File(path);
        // If the local file no longer exists or no frame can be decoded, nothing more is
        // uploaded. getFrameAtTime() with no argument lets the platform pick the frame.
        if (file.exists()) {
            mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
            if (bitmap != null) {
                File imagePath = ImageLoad.convertBitmapToFile(getApplicationContext(), bitmap);
                updateImg(imagePath);
            }
        }
        // The retriever is released whether or not a frame was read. On newer API levels release()
        // declares IOException, so it is caught here.
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads the extracted frame under "img" without a progress dialog. Every failure callback is
     * empty, so a failed frame upload leaves framePath at its previous value, null on first use.
     */
    private void updateImg(File path) {
        DebugLog.v("第二步 给后台先 上传首帧 ");
        new XRetrofitUtils.Builder()
                .setUrl("https://www.video-merchant.example/client/common/uploadImg")
                .build()
                .update(path, "img", new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        //返回结果
                        JSONObject jsonObject = JSON.parseObject(json);
                        String picUrlString = (String) jsonObject.get("img");
                        // The frame URL becomes the video tile's preview, and the cover when none
                        // was picked.
                        framePath = picUrlString;
                        it_suoluetu_show_video.setImagePath(picUrlString);
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onServerError() {

                    }
                }, false);
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void updateImage(String path) {
        // Uploads the chosen cover under "img" and parses the response into ImageBean. A failure
        // keeps any earlier imgPath, so an older cover stays in effect.
        showprogressDialog("上传中");
        new XRetrofitUtils.Builder()
                .setUrl("https://www.video-merchant.example/client/common/uploadImg")
                .build()
                .update(new File(path), "img", new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                        ToastUtils.showMessage("图片上传失败，请重新尝试");
                    }

                    @Override
                    public void onSuccess(String json) {
                        dismissProgressDialog();
                        //返回结果
                        ImageBean imageBean = JSON.parseObject(json, ImageBean.class);
                        // Once this is set, the cover takes precedence over the video frame in the
                        // final post. Picking another cover replaces it.
                        imgPath = imageBean.getImg();
                        //显示图片
                        it_suoluetu_show_video_suolvtu.setImagePath(imgPath);
                    }

                    @Override
                    public void onNoData() {
                        dismissProgressDialog();
                        ToastUtils.showMessage("图片上传失败，请重新尝试");
                    }

                    @Override
                    public void onServerError() {
                        dismissProgressDialog();
                    }
                }, true);

    }

    /**
     * 给后台 上传短视频 所有内容
     */
    private void addUrlupdateVedio() {
        // Posts the token, the checked title and description, and both URLs to the add endpoint.
        // For example, with no cover picked and a frame uploaded, img_url is framePath. With
        // neither present, null is passed as img_url.
        DebugLog.v(" 给后台上传企宣视频的所有内容  ");
        showprogressDialog("上传中");
        new XRetrofitUtils.Builder()
                .setUrl("https://www.video-merchant.example/ManagedClient/Video/add")
                .setParams("token", CommonData.getToken())
                .setParams("title", biaoti)
                .setParams("desc", miaoshu)
                .setParams("img_url", imgPath != null ? imgPath : framePath)             //图片凭证
                .setParams("video_url", videoUrl)           //视频连接
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String json) {
                        dismissProgressDialog();
                        ToastUtils.showMessage("上传成功");
                        // The screen closes only on success. The other callbacks just dismiss the
                        // dialog, so the entered fields stay for a retry.
                        finish();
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
