/*
 * Collects a video course for publishing: a title, an uploaded video, an uploaded cover image, a
 * two-level subject, an introduction returned by another screen, and a free or paid price. Each
 * piece goes into a field as soon as it arrives: the upload responses fill videoUrl and imgPath,
 * the subject picker fills cateOne and cateTwo, and onActivityResult fills introduce. The video
 * and cover pickers share one request code, and onActivityResult tells them apart by media type
 * before starting the matching upload. publishVideo checks the fields in a fixed order and then
 * posts them. On success it posts "refresh_list" and closes the screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.dialog.ClassDialog;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ActivityUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.CameraPopuUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.merchant.member.MemberActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPublishActivity extends BaseActivityxx {

    /**
     * Request code for the introduction screen. It must differ from PictureConfig.CHOOSE_REQUEST,
     * because both results arrive in onActivityResult.
     */
    private static final int INTRODUCTION_RESULT = 111;
    @BindView(R.id.ll_freeCheck_videoPublish)
    LinearLayout llFreeCheckVideoPublish;
    @BindView(R.id.iv_freeCheck_videoPublish)
    ImageView ivFreeCheckVideoPublish;
    @BindView(R.id.ll_payCheck_videoPublish)
    LinearLayout llPayCheckVideoPublish;
    @BindView(R.id.iv_payCheck_videoPublish)
    ImageView ivPayCheckVideoPublish;
    @BindView(R.id.et_money_video_publish)
    EditText etMoneyVideoPublish;

    @BindView(R.id.rl_introduction_videoPublish)
    RelativeLayout rlIntroductionVideoPublish;//视频课程介绍
    @BindView(R.id.tv_hint_introduction_videoPublish)
    TextView tvHintIntroductionVideoPublish;
    @BindView(R.id.iv_duiGou_videoPublish)
    ImageView ivDuiGouVideoPublish;

    @BindView(R.id.rl_update_videoPublish)
    RelativeLayout rlUpdateVideoPublish;
    @BindView(R.id.iv_cover_update_videoPublish)
    ImageView ivCoverUpdateVideoPublish;
    @BindView(R.id.iv_video_publish_cover)
    ImageText iv_video_publish_cover;
    private CameraPopuUtils cameraPopuUtils;

    @BindView(R.id.et_title_videoPublish)EditText etTitleVideoPublish;

    /**
     * Starts as free, so unless the paid option is chosen the price sent is "0.00" and the money
     * field's text is ignored.
     */
    private boolean isFree = true;//判断是否免费
    PermissionUtils permissionUtils;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.stv_complete_videoClass_publish)
    SuperTextView stvCompleteVideoClassPublish;

    @BindView(R.id.ll_root_videoPublish)
    LinearLayout llRootVideoPublish;
    @BindView(R.id.rl_subject_videoPublish)
    RelativeLayout rlSubjectVideoPublish;
    @BindView(R.id.tv_subject_videoPublish)
    TextView tvSubjectVideoPublish;

    private List<VideoClassBean.SubjectBean> subject;
    private ArrayList<String> subs;
    /**
     * subjectOneList and subjectTwoList are parallel: entry i of subjectTwoList holds the
     * second-level names under entry i of subjectOneList. The picker's selection handler relies on
     * that alignment.
     */
    private ArrayList<String> subjectOneList;
    private ArrayList<ArrayList<String>> subjectTwoList;

    private OptionsPickerView subjectPicker;
    /**
     * introduce, cateOne, imgPath and videoUrl are filled by callbacks and must all be non-empty
     * when publishVideo runs. cateTwo is sent but not checked there.
     */
    private String introduce;
    private String cateOne;
    private String cateTwo;
    private String imgPath;
    private String coverurl;
    private LayoutInflater inflater;
    private String videoUrl;

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void initView() {
        iv_video_publish_cover = (ImageText) findViewById(R.id.iv_video_publish_cover);

        cameraPopuUtils = new CameraPopuUtils(this);
        permissionUtils = new PermissionUtils(this);

        tvMainTitle.setText("我要发布");
        iv_video_publish_cover.setTitle("视频封面");
    }

    @Override
    public void iniIntent(Intent intent) {
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_video_publish;
    }

    @Override
    public void iniData() {
        inflater = LayoutInflater.from(this);

        subjectOneList = new ArrayList<>();
        subjectTwoList = new ArrayList<>();
    }

    @Override
    public void registerPresenter() {
    }

    @Override
    public void unRegisterPresenter() {
    }

    @OnClick({R.id.rl_subject_videoPublish, R.id.ll_freeCheck_videoPublish, R.id.ll_payCheck_videoPublish,
            R.id.rl_update_videoPublish, R.id.iv_video_publish_cover,
            R.id.rl_introduction_videoPublish,R.id.stv_complete_videoClass_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_subject_videoPublish://科目分类
                requestSubData();
                break;
            case R.id.rl_update_videoPublish://更新视频
                selectAndUpdateVideo();
                break;
            case R.id.iv_video_publish_cover://更新封面
                selectAndUpdateImage();
                break;
            // The introduction text comes back in onActivityResult under INTRODUCTION_RESULT.
            case R.id.rl_introduction_videoPublish:
                Intent i_introduction = new Intent(this, VideoClassIntroduceActivity.class);
                startActivityForResult(i_introduction, INTRODUCTION_RESULT);
                break;

            // Choosing free hides the money field and swaps both check marks.
            case R.id.ll_freeCheck_videoPublish://是否免费：免费被点击
                etMoneyVideoPublish.setVisibility(View.GONE);
                ivFreeCheckVideoPublish.setImageResource(R.drawable.check_ok);
                ivPayCheckVideoPublish.setImageResource(R.drawable.check_no);
                isFree = true;
                break;
            case R.id.ll_payCheck_videoPublish://是否免费：付费被点击
                AppSetting.getString("USER_LEVEL");

                // Accounts whose stored level id is "1" get the upgrade dialog instead, and isFree
                // and the check marks stay as they were. Any other level switches to paid and
                // shows the money field.
                if(AppSetting.getString("USER_LEVEL_ID").equals("1")){
                    popDialog();
                }else{
                    etMoneyVideoPublish.setVisibility(View.VISIBLE);
                    ivFreeCheckVideoPublish.setImageResource(R.drawable.check_no);
                    ivPayCheckVideoPublish.setImageResource(R.drawable.check_ok);
                    isFree = false;
                }
                break;
            case R.id.stv_complete_videoClass_publish://完成按钮按下
                publishVideo();
                break;
        }
    }

    private void popDialog() {
        // Only the buy callback does anything: it opens the membership screen. The other two
        // callbacks are empty.
        ClassDialog dialog = new ClassDialog(this, "1580.00", "1280.00");
        dialog.setTipContent("抱歉 VIP会员可发布付费视频");
        dialog.setOnDialogClickListener(new ClassDialog.OnDialogClickListener() {
            @Override
            public void OnUpVipClicke() {}
            @Override
            public void OnBuyClicke() {
                ActivityUtils.startActivity(VideoPublishActivity.this, MemberActivity.class);
            }
            @Override
            public void OnTryVipClicke() {}
        });
    }

    /**
     * Checks title, video, subject, introduction and cover in that order, and stops at the first
     * missing one with a toast. Checking only cateOne covers the subject, because the picker sets
     * both levels at once. A paid price is sent as typed, with no format check here.
     */
    private void publishVideo() {
        String title = etTitleVideoPublish.getText().toString();
        if (StringUtil.isEmpty(title)) {
            ToastUtils.showMessage("请填写视频标题名");  return;
        }
        if (StringUtil.isEmpty(videoUrl)) {
            ToastUtils.showMessage("请选择视频");//视频地址
            return;
        }
        String price = etMoneyVideoPublish.getText().toString();
        price = isFree ? "0.00" : price;

        if (StringUtil.isEmpty(cateOne)) {
            ToastUtils.showMessage("请选择科目分类");//sub1
            return;
        }
        if (StringUtil.isEmpty(introduce)) {
            ToastUtils.showMessage("请输入视频介绍");//content
            return;
        }
        if (StringUtil.isEmpty(imgPath)) {
            ToastUtils.showMessage("请输入视频封面");//img_path
            return;
        }
        updatePublishData(title, videoUrl, price, "", cateOne, cateTwo);
    }

    /**
     * 获取本地视频的第一帧
     */
    private void getFirstPic(String local) {
        // The frame is only shown as a preview and is never uploaded, so it does not set imgPath;
        // the cover still has to be picked and uploaded separately. If the file does not exist,
        // the preview is left unchanged.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        File file = new File(local);

        if (file.exists()) {
            retriever.setDataSource(file.getAbsolutePath());

            // With no time argument the retriever chooses the frame. A null result is still passed
            // to the image view, which clears it, and only a non-null bitmap is written to a file.
            Bitmap bitmap = retriever.getFrameAtTime();//选取第一帧
            ivCoverUpdateVideoPublish.setImageBitmap(bitmap);

            if (bitmap != null) {
                ImageLoad.convertBitmapToFile(getApplicationContext(), bitmap);
            }
        }
        // release runs whether or not the file existed, so the retriever is freed on both paths.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the chosen cover as the multipart part "img". The response's "img" value becomes
     * imgPath, which publishVideo requires, and is shown in the cover widget. The failure
     * callbacks do nothing, so imgPath keeps its earlier value, or stays null if no cover was
     * uploaded before.
     */
    private void updateImg(final String videoFirstPicFile) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.shop.example/client/common/uploadImg")
                .build().update(new File(videoFirstPicFile), "img", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {

            }
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                imgPath = (String) jsonObject.get("img");//{"img":""}
                DebugLog.v("上传的 图片 的 地址 应该是本地截取后的  "+videoFirstPicFile);
                iv_video_publish_cover.setImagePath(imgPath);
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
     * Posts the collected fields while a progress dialog shows. img_url and content are read from
     * the imgPath and introduce fields, not from the parameters, so the introduction saved from
     * the other screen is what gets sent. Success shows a toast, posts "refresh_list" and finishes
     * the activity. Failures only dismiss the dialog, so the form stays filled.
     */
    private void updatePublishData(String title, String videoUrl, String price, String content, String cateOne, String cateTwo) {
        showprogressDialog("上传中");
// title 课程名称
// img_url 课程图片地址
// video_url 视频文件地址
// price 课程价格
// content 课程介绍
// sub1 一级分类
// sub2 二级分类
        new XRetrofitUtils.Builder()
                .setUrl("https://www.shop.example/ManagedClient/OnlineClass/publishVideo")
                .setParams("title", title)
                .setParams("img_url", imgPath)
                .setParams("video_url", videoUrl)
                .setParams("price", price)
                .setParams("content", introduce)
                .setParams("sub1", cateOne)
                .setParams("sub2", cateTwo)
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressdialog();

                ToastUtils.showMessage("发布成功");
                EventBus.getDefault().post(new EventBusBundle("refresh_list"));
                finish();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }
            @Override
            public void onServerError() {
                dismissProgressdialog();
            }
        });
    }

    private void selectAndUpdateVideo() {
        // Opens the gallery for a single video, with the 60-second limit and the quality level set
        // here. The result comes back under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .rotateEnabled(false)
                .videoMaxSecond(60)//60秒
                .videoQuality(0)//视频质量 0 or 1
                .withAspectRatio(1, 1)//裁剪比例，
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void selectAndUpdateImage() {
        // Opens the gallery for a single image, with the camera off and a 16:9 crop. Because
        // cropping is on, onActivityResult uploads the cut path, not the original. It shares
        // CHOOSE_REQUEST with the video picker.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)
                .enableCrop(true)//是否裁剪
                .rotateEnabled(false)//是否可旋转
                .withAspectRatio(16, 9)//裁剪比例，
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Fetches the subject tree each time the subject row is tapped, then rebuilds and shows a new
     * picker from it.
     */
    private void requestSubData() {
        showprogressDialog("");

        new XRetrofitUtils.Builder()
                .setUrl("https://www.shop.example/ManagedClient/Course/subject")
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressdialog();

                // Only subjects with at least one child are kept, which keeps both lists aligned
                // by index. For example, [{A,[a1,a2]},{B,[]}] gives subjectOneList [A] and
                // subjectTwoList [[a1,a2]]. A null parse result leaves both lists empty, and the
                // picker still opens.
                List<SubjectBean> subjects = JSON.parseArray(result, SubjectBean.class);
                subjectOneList.clear();
                subjectTwoList.clear();

                if (subjects != null) {
                    for (int i = 0; i < subjects.size(); i++) {

                        ArrayList<String> item = new ArrayList<String>();

                        if (subjects.get(i).getChild() != null && subjects.get(i).getChild().size() > 0) {
                            subjectOneList.add(subjects.get(i).getS_name());
                            List<SubjectBean.ChildBean> child = subjects.get(i).getChild();
                            for (int j = 0; j < child.size(); j++) {
                                item.add(child.get(j).getS_name());
                            }
                            subjectTwoList.add(item);
                        }
                    }
                }
                setSubjectPicker();
            }
            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }
            @Override
            public void onServerError() {
                dismissProgressdialog();
            }
        });
    }
    private void setSubjectPicker() {
        // options1 picks the first-level entry and also indexes subjectTwoList; option2 picks
        // within that child list. The row then shows text such as "A-a1". The third selection
        // level is not read.
        subjectPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cateOne = subjectOneList.get(options1);
                cateTwo = subjectTwoList.get(options1).get(option2);
                tvSubjectVideoPublish.setText(cateOne.concat("-").concat(cateTwo));
            }
        })
                .setTitleText("选择科目")
                .setDividerColor(getResources().getColor(R.color.color_gray_light))
                .setTextColorCenter(getResources().getColor(R.color.colorPrimary))
                .build();

        subjectPicker.setPicker(subjectOneList, subjectTwoList);//二级选择器
        subjectPicker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTRODUCTION_RESULT://视频介绍
                    // Storing introduce marks the introduction as done: the hint hides and the
                    // tick shows.
                    introduce = data.getStringExtra("introduce");
                    tvHintIntroductionVideoPublish.setVisibility(View.GONE);
                    ivDuiGouVideoPublish.setVisibility(View.VISIBLE);
                    break;
                case PictureConfig.CHOOSE_REQUEST://视频或者图片
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    if (medias != null && medias.size() > 0) {
                        String cutPath = medias.get(0).getPath();

                        // Only the first media item is used. A type string containing "image" is
                        // treated as the cover and uploads the cropped path. Anything else is
                        // treated as the video and uploads the original path.
                        if(medias.get(0).getPictureType().contains("image")){//判断是否是图片
                            updateImg(medias.get(0).getCutPath());
                        }else{//已经判断是视频
                            updateVideo(cutPath);
                        }
                        Logger.i("cutPath:" + cutPath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads the video as the multipart part "video" while a progress dialog shows. On success
     * the response's "video" value becomes videoUrl, then a frame from the local file is shown as
     * the preview and its view is made visible. Failures only dismiss the dialog and leave
     * videoUrl unchanged.
     */
    private void updateVideo(final String cutPath) {
        File file = new File(cutPath);
        showprogressDialog("上传中");
        new XRetrofitUtils.Builder()
                .setUrl("https://www.shop.example/client/common/uploadVideo")
                .build().update(file, "video", new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }
            @Override
            public void onSuccess(String result) {
                dismissProgressdialog();

                JSONObject jsonObject = JSON.parseObject(result);
                videoUrl = (String) jsonObject.get("video");
                getFirstPic(cutPath);//生成第一帧并填充在视频图片上

                ivCoverUpdateVideoPublish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
            @Override
            public void onServerError() {
                dismissProgressdialog();
            }
        }, false);
    }
}
