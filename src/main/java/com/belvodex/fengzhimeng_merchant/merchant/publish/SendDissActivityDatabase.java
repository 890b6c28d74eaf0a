/*
 * Lets the merchant compose a circle post made of text, pictures or one video, and publish it. The
 * extras passed to start set the post option and the input kind. The input kind decides whether
 * the picture grid is shown and whether CameraPopuUtils offers a picture choice or a video choice.
 * Each file picked comes back through onActivityResult and is uploaded straight away, and the
 * server URL it returns is appended to the shared list that backs the grid adapter. publishPost
 * then joins that list through initImgs and sends it with the typed text in one request.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityx;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CameraPopuUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CommonUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtilsx;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendDissActivityDatabase extends BaseActivityx {
    public static final String TYPE = "TYPE";
    public static final String INPUT = "INPUT";
    /**
     * Values for the TYPE extra, sent as option when publishing. CHILD shares 0x001 with TEXT and
     * DIARY shares 0x002 with PICTURE, but they are read from separate extras, so they never
     * clash.
     */
    public static final int DIARY = 0x002;
    public static final int CHILD = 0X001;
    /**
     * Values for the INPUT extra, sent as c_type. TEXT hides the grid and any other value shows
     * it. Any value other than PICTURE sends the add cell to the video choice.
     */
    public static final int TEXT = 0x001;
    public static final int PICTURE = 0X002;
    public static final int VEDIO = 0X003;
    /**
     * Both keep their default 0 when the activity is opened without a non-zero TYPE extra.
     */
    private int type;
    private int input;
    private EditText et_content_send;
    private RecyclerView rv_pic_send;
    /**
     * Backs the grid. Index 0 is the empty placeholder added in initView, which acts as the add
     * cell. Later entries are server URLs of uploaded media, so size() is one more than the number
     * of uploads.
     */
    private List<String> list = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private CameraPopuUtils cameraPopuUtils;
    private PermissionUtilsx permissionUtils;

    /**
     * Launches the editor. Pass DIARY or CHILD as type and TEXT, PICTURE or VEDIO as input.
     */
    public static void start(Context context, int type, int input) {
        Intent intent = new Intent(context, SendDissActivityDatabase.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(INPUT, input);
        context.startActivity(intent);
    }
    /**
     * 初始化Intent
     */
    private void initIntent() {
        // Reads the extras only when TYPE is non-zero. Otherwise type and input stay 0 and
        // rv_pic_send keeps the visibility it has in the layout.
        Intent intent = getIntent();
        if (intent.getIntExtra(TYPE, 0) != 0) {
            this.type = intent.getIntExtra(TYPE, 0);
            this.input = intent.getIntExtra(INPUT, 0);
            if (this.input==TEXT){
                rv_pic_send.setVisibility(View.GONE);
            }else if (this.input==PICTURE){
                rv_pic_send.setVisibility(View.VISIBLE);
            }else {
                rv_pic_send.setVisibility(View.VISIBLE);
            }
        }
    }

    private int uploadType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senddiss);
        // Order matters: initView looks up rv_pic_send, and initIntent then shows or hides it.
        // Calling initIntent first would touch a null view.
        initCarme();
        initView();
        initIntent();
    }

    private void initCarme() {
        permissionUtils = new PermissionUtilsx(this);
        cameraPopuUtils = new CameraPopuUtils(this);
    }

    private void initView() {
        ImageView iv_top_back = (ImageView) findViewById(R.id.iv_top_back);
        iv_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_title.setText("我要发布");
        SuperTextView tv_main_right = (SuperTextView) findViewById(R.id.tv_main_right);
        tv_main_right.setText("发布");
        tv_main_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishPost();
            }
        });
        tv_main_right.setVisibility(View.VISIBLE);
        et_content_send = (EditText) findViewById(R.id.et_content_send);
        // Seeds position 0 with an empty placeholder that serves as the add cell. initImgs and the
        // size limits below all count on it being there.
        list.add("");
        rv_pic_send = (RecyclerView) findViewById(R.id.rv_pic_send);
        // Four columns per row.
        rv_pic_send.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageAdapter(SendDissActivityDatabase.this, list);
        rv_pic_send.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                // Only the placeholder cell reacts. Taps on uploaded items do nothing here.
                if (position == 0) {
                    // Registered before askActivityPermission is called, so the listener is
                    // already set when the storage and camera request completes.
                    permissionUtils.registerPermissionListener(new PermissionUtilsx.IPermissionFinish() {
                        @Override
                        public void permissionSuccess() {
                            if (cameraPopuUtils == null) {
                            if (input==PICTURE){
                                if (list.size() > 9) {
                                    ToastUtils.showMessage( "只能上传9张图片");
                                } else {
                                    PictureSelector.create(SendDissActivityDatabase.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .maxSelectNum(10 - list.size())// 最大图片选择数量
                                            .enableCrop(true)// 是否裁剪
                                            .rotateEnabled(false)
                                            .withAspectRatio(1, 1)//裁剪比列
                                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                }
                            }else {
                                if (list.size() > 1) {
                                    ToastUtils.showMessage( "只能上传一个视频");
                                } else {
                                    PictureSelector.create(SendDissActivityDatabase.this)
                                            .openGallery(PictureMimeType.ofVideo())
                                            .maxSelectNum(1)// 最大图片选择数量
                                            .rotateEnabled(false)//视频旋转
                                            .videoMaxSecond(60)//视频长度一分钟
                                            .videoQuality(0)//视频质量 0 or 1
                                            .withAspectRatio(1, 1)//视频有时候要裁剪也
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                }
                            }
                            }
                            CommonUtils.hideSoft(SendDissActivityDatabase.this, rv_pic_send);
                            CommonUtils.hideSoft(SendDissActivityDatabase.this, rv_pic_send);
                            // The size check includes the placeholder, so size() > 9 means nine
                            // pictures are already uploaded. For example, 9 uploads give size 10
                            // and show the toast, while 8 uploads give size 9 and open the choice.
                            if (input==PICTURE) {
                                if (cameraPopuUtils != null) {
                                    if (list.size() > 9) {
                                        ToastUtils.showMessage( "只能上传9张图片");
                                    } else {
                                        cameraPopuUtils.showCameraChoose(et_content_send);
                                    }
                                }
                            }else {
                                // Every input other than PICTURE lands here. size() > 1 means one
                                // video is already uploaded, which caps the post at a single
                                // video.
                                if (cameraPopuUtils != null) {
                                    if (list.size() > 1) {
                                        ToastUtils.showMessage( "只能上传一个视频");
                                    } else {
                                        cameraPopuUtils.showVideoChoose(et_content_send);
                                    }
                                }
                            }
                        }
                    });
                    // Asks for write storage, read storage and camera together under one request
                    // code.
                    String[] permissions = new String[]{PermissionUtilsx.WRITE_EXTERNAL, PermissionUtilsx.READ_EXTERNAL, PermissionUtilsx.CAMERA};
                    permissionUtils.askActivityPermission(permissions, PermissionUtilsx.REQUEST_CODE);
                }
            }
        });
    }

    /**
     * For TEXT only the typed text is checked. For other inputs the text may be empty, but at
     * least one upload must exist, because initImgs returns "" while only the placeholder is in
     * the list.
     */
    private void publishPost() {
        if (input==TEXT){
            if (XStringUtils.isEmpty(et_content_send.getText().toString())){
                ToastUtils.showMessage("发布内容不能为空");
                return;
            }
        }else {
            if (XStringUtils.isEmpty(initImgs())) {
                ToastUtils.showMessage("发布内容不能为空");
                return;
            }
        }
        showprogressDialog("上传中");
        String imginfo=initImgs();
        // The same joined list goes out as both img_list and video_url, and video_cover is fixed
        // to none. option carries type and c_type carries input.
        new XRetrofitUtils.Builder()
                .setUrl("https://www.shop.example/ManagedClient/Circle/add")
                .setParams("option", type + "")
                .setParams("c_type", input + "")
                .setParams("content", et_content_send.getText().toString())
                .setParams("img_list", imginfo)
                .setParams("video_url", initImgs())
                .setParams("video_cover", "none")
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Failures only close the dialog. The activity stays open with its text and
                // uploads, so the user can press publish again.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String json) {
                dismissProgressDialog();
                ToastUtils.showMessage("发布成功");
                // Posts NOTIFY_DIARY on the default EventBus so that subscribers can react to the
                // new post, then closes the editor.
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

    /**
     * 初始化图片信息
     */
    private String initImgs() {
        StringBuilder builder = null;
        String s = null;
        // Joins the uploaded URLs with commas and skips the placeholder. Example: the list ["",
        // "a", "b"] builds ",a,b,", and substring(1, length - 1) yields "a,b". With only the
        // placeholder present it returns "".
        if (this.list.size() > 1) {
            builder = new StringBuilder();
            for (int i = 0; i < this.list.size(); i++) {
                builder.append(this.list.get(i) + ",");
            }
            // 去掉占位项留下的首个逗号和末尾逗号
            s = builder.toString().substring(1, builder.toString().length() - 1);
        } else {
            s = "";
        }
        return s;
    }

    @Nullable
    private String getCategory() {
        boolean empty_content = XStringUtils.isEmpty(this.et_content_send.getText().toString());
        String category = "";
        if (!empty_content && this.list.size() == 1) {
            category = "1";
        }
        if (!empty_content && this.list.size() > 1) {
            category = "2";
        }
        if (!empty_content && this.list.size() > 1) {
            category = "3";
        }
        return category;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles picker results for CHOOSE_REQUEST that come back with RESULT_OK. Cancelled
        // or unrelated results are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                String path = selectList.get(0).getPath();
                // The first item's type decides the whole batch. For images every item is
                // uploaded. Otherwise only the first item's path is uploaded, as a video.
                if (selectList.get(0).getPictureType().contains("image")) {
                    updateImages(selectList);
                } else {
                    updateVedio(path);
                }
                Logger.i("cutPath:" + path);
            }
        }

    }

    /**
     * Counts the settled callbacks of the current image batch, whether they succeeded or failed.
     * It is reset at the start of each updateImages call.
     */
    private int finishedUploads = 0;

    /**
     * 上传图片
     */
    private void updateImages(final List<LocalMedia> selectList) {
        // Resetting here lets each batch count from zero, even if an earlier batch ended with
        // failures.
        finishedUploads = 0;
        showprogressDialog("上传中");
        for (int i = 0; i < selectList.size(); i++) {
            // Uploads the cropped output from getCutPath rather than the original file path.
            String cutPath = selectList.get(i).getCutPath();
            new XRetrofitUtils.Builder()
                    .setUrl("https://www.shop.example/client/common/uploadImg")
                    .build().update(new File(cutPath), "img", new XRetrofitUtils.OnResultListener() {
                @Override
                public void onNetWorkError() {
                    // All four callbacks increment the counter, so the dialog closes when the last
                    // request settles, whatever its outcome. With 3 files, the third callback of
                    // any kind closes it.
                    if (selectList.size() == ++finishedUploads) {
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onSuccess(String json) {
                    if (selectList.size() == ++finishedUploads) {
                        dismissProgressDialog();
                    }
                    // Appends the returned image URL after the placeholder and refreshes the grid.
                    // A failed upload adds nothing to the list.
                    ImageBean imageBean = JSON.parseObject(json, ImageBean.class);
                    list.add(imageBean.getImg());
                    if (imageAdapter != null) {
                        imageAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNoData() {
                    if (selectList.size() == ++finishedUploads) {
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onServerError() {
                    if (selectList.size() == ++finishedUploads) {
                        dismissProgressDialog();
                    }
                }
            }, true);
        }
    }

    /**
     * 上传图片
     */
    private void updateImage(String cutPath) {
        showprogressDialog("上传中");
        new XRetrofitUtils.Builder()
                .setUrl("https://www.shop.example/client/common/uploadImg")
                .build().update(new File(cutPath), "img", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                ToastUtils.showMessage( "图片上传失败，请重新尝试");
            }

            @Override
            public void onSuccess(String json) {
                dismissProgressDialog();
                ImageBean imageBean = JSON.parseObject(json, ImageBean.class);
                list.add(imageBean.getImg());
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showMessage( "显示控件初始化失败，请返回重试");
                }
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
                ToastUtils.showMessage( "图片上传失败，请重新尝试");
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        }, true);
    }

    /**
     * 上传视频
     */
    private void updateVedio(final String vedio) {
        // Uploads one video file. On success its returned URL is appended, which makes size() 2
        // and blocks further video picks. Errors show a retry toast, except onServerError, which
        // only closes the dialog.
        showprogressDialog("上传中");
        new XRetrofitUtils.Builder()
                .setUrl("https://www.shop.example/client/common/uploadVideo")
                .build().update(new File(vedio), "video", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
                ToastUtils.showMessage( "视频上传失败，请重新尝试");
            }

            @Override
            public void onSuccess(String json) {
                dismissProgressDialog();
                VedioBeanx vedioBeanx = JSON.parseObject(json, VedioBeanx.class);
                list.add(vedioBeanx.getVideo());
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showMessage( "显示控件初始化失败，请返回重试");
                }
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
                ToastUtils.showMessage( "视频上传失败，请重新尝试");
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        }, false);
    }

}
