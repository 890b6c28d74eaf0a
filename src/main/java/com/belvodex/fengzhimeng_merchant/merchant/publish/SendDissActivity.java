/*
 * Lets a merchant write a short post with either images or one video and publish it to the server.
 * The grid's first entry is an empty placeholder. Tapping it asks for storage and camera
 * permissions, then opens an image or video picker. Each picked file is uploaded at once, and the
 * returned remote URL is appended to the shared list behind the grid. For a video, the first frame
 * is also pulled from the local file and uploaded as the cover. Publishing joins the list into a
 * comma-separated string, sends it with the text, posts an EventBus refresh event and closes the
 * screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityx;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CameraPopuUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CommonUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtilsx;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SendDissActivity extends BaseActivityx {
    private EditText et_content_send;
    public static final int TEXT = 0x0001;
    public static final int PICTURE = 0x0002;
    public static final int VEDIO = 0x0003;
    public static final String INPUT = "INPUT";
    public static final int CHILD = 0x0001;
    public static final int DIARY = 0x0002;

    public static final String TYPE = "TYPE";

    /**
     * Puts both values under the TYPE and INPUT keys, which initIntent reads back when the screen
     * is created.
     */
    public static void start(Context context, int type, int input) {
        Intent intent = new Intent(context, SendDissActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(INPUT, input);
        context.startActivity(intent);

    }

    private int input;
    private int type;

    /**
     * Must run after initView, because it changes the visibility of rv_pic_send, which is null
     * until initView assigns it.
     */
    private void initIntent() {
        Intent intent = getIntent();
        // A missing TYPE extra reads as 0, so the whole block is skipped. type and input then keep
        // their default 0, and the grid's visibility is left as the layout sets it.
        if (intent.getIntExtra(TYPE, 0x0000) != 0x0000) {
            type = intent.getIntExtra(TYPE, 0x0000);
            input = intent.getIntExtra(INPUT, 0x0000);
            // An input of 1 hides the picture grid, which leaves no placeholder to tap. Any other
            // value shows it.
            if (input == 1) {
                rv_pic_send.setVisibility(View.GONE);

            } else if (input == 2) {
                rv_pic_send.setVisibility(View.VISIBLE);
            } else {
                rv_pic_send.setVisibility(View.VISIBLE);
            }
        }
    }



    private RecyclerView rv_pic_send;
    private CameraPopuUtils cameraPopuUtils;
    private PermissionUtilsx permissionUtils;
    private ImageAdapter imageAdapter;
    /**
     * Index 0 always holds the empty placeholder added in initView. Later entries are remote URLs
     * in the order their uploads finished. Its size drives both the picker limits and the string
     * built by initImgs.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Remote URL of the uploaded first video frame. It stays empty until updateImage succeeds and
     * is sent as-is by publishPost.
     */
    private String video_cover="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senddiss);
        // Runs before initView so that permissionUtils and cameraPopuUtils exist before any click
        // listener can use them.
        initCarme();
        initView();
        initIntent();
    }

    private void initCarme() {
        permissionUtils = new PermissionUtilsx(this);
        cameraPopuUtils = new CameraPopuUtils(this);
    }

    private void initView() {
        findViewById(R.id.iv_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_main_title)).setText("我要发布");
        SuperTextView tvRight = findViewById(R.id.tv_main_right);
        tvRight.setText("发布");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              publishPost();
            }
        });
        tvRight.setVisibility(View.VISIBLE);
        et_content_send = (EditText) findViewById(R.id.et_content_send);
        // Adds the placeholder before the adapter is built, so position 0 of the grid is the add
        // button.
        list.add("");
        rv_pic_send = (RecyclerView) findViewById(R.id.rv_pic_send);
        rv_pic_send.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageAdapter(this, list);
        rv_pic_send.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int i) {
                // Only the placeholder at position 0 reacts. Tapping an uploaded entry does
                // nothing here.
                if (i == 0) {
                      // The listener is registered before the request below, so the picker opens
                      // only from the permission success callback.
                      permissionUtils.registerPermissionListener(new PermissionUtilsx.IPermissionFinish() {
                        @Override
                        public void permissionSuccess() {
                            CommonUtils.hideSoft(SendDissActivity.this, rv_pic_send);
                            if (input == 2) {
                                if (SendDissActivity.this.cameraPopuUtils != null) {
                                    // The size counts the placeholder, so the image picker still
                                    // opens with 8 uploads (size 9) and is refused from 9 uploads
                                    // (size 10).
                                    if (list.size() > 9) {
                                        ToastUtils.showMessage("只能上传9张图片");
                                    } else {
                                        SendDissActivity.this.cameraPopuUtils.showCameraChoose(et_content_send);
                                    }
                                }
                            } else  {
                                if (SendDissActivity.this.cameraPopuUtils != null) {
                                    // Any entry beyond the placeholder counts as the one allowed
                                    // video, so a second video pick is refused.
                                    if (list.size() > 1) {
                                        ToastUtils.showMessage("只能上传一个视频");
                                    } else {
                                        SendDissActivity.this.cameraPopuUtils.showVideoChoose(et_content_send,"46");
                                    }
                                }
                            }

                        }
                    });
                    String[] permissions = new String[]{PermissionUtilsx.WRITE_EXTERNAL, PermissionUtilsx
                                    .READ_EXTERNAL,
                            PermissionUtilsx
                                    .CAMERA};
                    permissionUtils.askActivityPermission(permissions, PermissionUtilsx.REQUEST_CODE);
                }

            }
        });


    }


    /**
     * A non-empty category means the text is non-empty, and then only the 140-character limit is
     * checked. Empty text is accepted only if at least one file was uploaded.
     */
    private void publishPost() {
        if(!XStringUtils.isEmpty(getCategory())){
            if(et_content_send.getText()!=null) {

                if (et_content_send.getText().length() > 140) {
                    ToastUtils.showMessage("发布内容长度为140个字符");
                    return;
                }
            }
        }else{
            if(XStringUtils.isEmpty(initImgs())){
                ToastUtils.showMessage("发布内容不能为空");
                return;
            }
        }
        showprogressDialog("上传中");
        String img_list="";
        // initImgs returns an empty string when nothing was uploaded, so img_list stays "" in that
        // case.
        if(!XStringUtils.isEmpty(initImgs())){
            img_list=initImgs();
        }
            new XRetrofitUtils.Builder().setUrl("https://www.merchant-host.example/ManagedClient/Circle/add")
                .setParams("option", type + "")
                .setParams("c_type", input + "")
                .setParams("content", et_content_send.getText().toString())
                .setParams("img_list", img_list)
                .setParams("video_url", initImgs())
                .setParams("video_cover", video_cover)
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String body) {
                dismissProgressDialog();
                ToastUtils.showMessage("发布成功");
                // Other screens listening for this EventBus tag can refresh before this one
                // finishes.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_DIARY"));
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

    // The first entry is the empty add-button placeholder, so the leading comma is cut off
    private String initImgs() {
        // With only the placeholder, returns "". For example, ["", "a.jpg", "b.jpg"] builds
        // ",a.jpg,b.jpg,", and the substring drops the first and last comma to give "a.jpg,b.jpg".
        if(list.size()>1){
            StringBuilder imgs=new StringBuilder();
            for(int i=0;i<list.size();i++){
                imgs.append(list.get(i)+",");
            }
            return imgs.toString().substring(1,imgs.toString().length()-1);
        }
        return "";
    }

    @Nullable
    private String getCategory() {
        // Ends as "" for empty text, "1" for text with only the placeholder, and "3" for text with
        // uploads, since the last check runs after the one setting "2".
        String category="";
        if(!XStringUtils.isEmpty(et_content_send.getText().toString())){
            category="";
        }
        if(!XStringUtils.isEmpty(et_content_send.getText().toString())&&list.size()==1){
            category="1";
        }
        if(!XStringUtils.isEmpty(et_content_send.getText().toString())&&list.size()>1){
            category="2";
        }
        if(!XStringUtils.isEmpty(et_content_send.getText().toString())&&list.size()>1){
            category="3";
        }
        return category;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, so the list and the grid stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        if(selectList.size()>0){
                            String path = selectList.get(0).getPath();
                            // Only the first selected item's type is checked. An image routes the
                            // whole selection to updateImages, and anything else uploads just the
                            // first path as a video.
                            if (selectList.get(0).getPictureType().contains("image")) {
                                updateImages(selectList);
                            } else {
                                updateVedio(path);

                            }

                            Logger.i("cutPath:" + path);
                        }
                    }
                    break;

                case 0x9:
                    // Takes the path from the videoPath extra and uploads it the same way as a
                    // picked video.
                    String videoPath = data.getStringExtra("videoPath");
                    updateVedio(videoPath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts the current batch's uploads that have ended, whether they succeeded or failed. It is
     * reset per batch so the shared progress dialog closes only after the last callback.
     */
    private int finishedUploads=0;
    private void updateImages(List<LocalMedia> selectList) {

        finishedUploads=0;
        showprogressDialog("上传中");
        for (int i = 0; i < selectList.size(); i++) {

            // Uploads the cropped path, not the original, so each selected item must have been
            // cropped.
            String cutPath = selectList.get(i).getCutPath();
            new XRetrofitUtils.Builder().setUrl("https://www.merchant-host.example/client/common/uploadImg").build().update(new File(cutPath), "img", new XRetrofitUtils
                    .OnResultListener() {
                @Override
                public void onNetWorkError() {
                    ++finishedUploads;
                    // Each of the four outcomes increments the counter. With 3 files, the dialog
                    // closes on the third callback whatever the results were.
                    if(selectList.size()==finishedUploads){
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onSuccess(String body) {
                    ++finishedUploads;
                    if(selectList.size()==finishedUploads){
                        dismissProgressDialog();
                    }
                    // The URL is appended as each response arrives, so several uploads can end up
                    // in the list in a different order from the selection.
                    ImageBean imageBean = JSON.parseObject(body, ImageBean.class);
                    list.add(imageBean.getImg());
                    if (imageAdapter != null) {
                        imageAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNoData() {
                    ++finishedUploads;
                    if(selectList.size()==finishedUploads){
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onServerError() {
                    ++finishedUploads;
                    if(selectList.size()==finishedUploads){
                        dismissProgressDialog();
                    }
                }
            }, true);
        }

    }
    /**
     * Used only for the extracted video frame. On success its URL replaces video_cover, and a
     * failure leaves the previous cover in place.
     */
    private void updateImage(String cutPath) {
        showprogressDialog("上传中");

            new XRetrofitUtils.Builder().setUrl("https://www.merchant-host.example/client/common/uploadImg").build().update(new File(cutPath), "img", new XRetrofitUtils
                    .OnResultListener() {
                @Override
                public void onNetWorkError() {
                    dismissProgressDialog();
                    ToastUtils.showMessage("图片上传失败，请重新尝试");
                }
                @Override
                public void onSuccess(String body) {
                    dismissProgressDialog();
                    ImageBean imageBean = JSON.parseObject(body, ImageBean.class);
                    video_cover = imageBean.getImg();
                    DebugLog.v("上传首帧成功");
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

    private void updateVedio(String videoPath) {
        showprogressDialog("上传中");
        new XRetrofitUtils.Builder().setUrl("https://www.merchant-host.example/client/common/uploadVideo").build().update(new File(videoPath), "video", new XRetrofitUtils
                .OnResultListener() {
            @Override
            public void onNetWorkError() {

                dismissProgressDialog();
                ToastUtils.showMessage("视频上传失败，请重新尝试");
            }
            @Override
            public void onSuccess(String body) {

                dismissProgressDialog();
                VedioBeanx vedioBean = JSON.parseObject(body, VedioBeanx.class);
                // The frame is read from the local file, not from the uploaded copy, and its
                // upload starts its own progress dialog.
                getFirstPic(videoPath);
                // The video URL becomes list entry 1, which fills the single video slot checked in
                // the picker click handler.
                list.add(vedioBean.getVideo());
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }else{
                    ToastUtils.showMessage("显示控件初始化失败，请返回重试");
                }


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
     * Grabs a frame from the local video with MediaMetadataRetriever, saves it to a file through
     * ImageLoad and passes it to updateImage.
     */
    private void getFirstPic(String filePath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        File file = new File(filePath);
        DebugLog.v("获取 视图文件 "+file.toString());
        // If the local file is gone or no frame can be decoded, no cover is uploaded, and
        // video_cover stays as it was.
        if (file.exists()) {
            media.setDataSource(file.getAbsolutePath());
            Bitmap bitmap = media.getFrameAtTime();
            DebugLog.v("获取 视图 "+bitmap);
            if (bitmap != null) {
                File frameFile = ImageLoad.convertBitmapToFile(getApplicationContext(), bitmap);
                updateImage(frameFile.toString());
            }
        }
        // The retriever is released whether or not the file existed, and a release failure is only
        // printed.
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
