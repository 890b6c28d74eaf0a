/*
 * Compound view for one entry from an activity list. It shows the picture, title, category tag,
 * price, sign-up count, deadline and an optional video thumbnail, plus edit and delete buttons.
 * The constructor inflates the layout into the view itself and caches its child views. setData
 * fills them and wires the click handlers; it must run before isShowVideo, which reads the
 * videoUrl set there. Delete sends aid to the server and, on success, posts an EventBus
 * NOTIFY_ACTIVITY event rather than changing the list itself. Delete and its dialog need the
 * view's context to be a BaseActivity.
 */
package com.belvodex.fengzhimeng_merchant.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.merchant.activity.ActivityListBean;
import com.belvodex.fengzhimeng_merchant.merchant.activity.EditActivityActivity;
import com.belvodex.fengzhimeng_merchant.merchant.publish.DiaryVedioActivity;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

public class ActivityItem extends LinearLayout {

    private ImageView iv_pic_activity;

    private TextView tv_title_activity;

    private SuperTextView stv_tag1_activity;

    private TextView tv_tag2_activity;
    private TextView tv_surplusnum_activity;

    private TextView tv_time_activity;

    private LinearLayout tv_introduce_activity;

    private WebView item_activity_webview;

    private TextView tv_delete_activity,tv_edit_activity;
    private RelativeLayout rl_button;
    Context context;
    /**
     * Starts empty so delete can tell that no id has been loaded yet.
     */
    private String aid="";

    private LinearLayout ll_activity_video;
    private LinearLayout ll_activity_neirong;
    private ImageView iv_video_img;
    private TextView tv_add_video_activity;

    public ActivityItem(Context context) {
        this(context, null);
    }

    public ActivityItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * The other two constructors chain here, so every instance inflates widget_activityitem with
     * attachToRoot true. Its views become children of this LinearLayout, and findViewById looks
     * them up inside it.
     */
    public ActivityItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_activityitem, this, true);
        iv_pic_activity = (ImageView) findViewById(R.id.iv_pic_activity);
        tv_title_activity = (TextView) findViewById(R.id.tv_title_activity);
        stv_tag1_activity = (SuperTextView) findViewById(R.id.stv_tag1_activity);
        tv_tag2_activity = (TextView) findViewById(R.id.tv_tag2_activity);
        tv_surplusnum_activity = (TextView) findViewById(R.id.tv_surplusnum_activity);
        tv_time_activity = (TextView) findViewById(R.id.tv_time_activity);
        tv_introduce_activity = (LinearLayout) findViewById(R.id.tv_introduce_activity);
        tv_delete_activity = (TextView) findViewById(R.id.tv_delete_activity);
        tv_edit_activity = (TextView) findViewById(R.id.tv_edit_activity);
        item_activity_webview = (WebView) findViewById(R.id.item_activity_webview);
        rl_button = (RelativeLayout) findViewById(R.id.rl_button);

        ll_activity_video = (LinearLayout) findViewById(R.id.ll_activity_video);
        ll_activity_neirong = (LinearLayout) findViewById(R.id.ll_activity_neirong);
        iv_video_img = (ImageView) findViewById(R.id.iv_video_img);
        tv_add_video_activity = (TextView) findViewById(R.id.tv_add_video_activity);
    }

    /**
     * Set by setData, then read by the thumbnail click handler and by isShowVideo.
     */
    String videoImg;
    String videoUrl;

    public void setData(final ActivityListBean bean) {
        aid=bean.getAid();
        String title = bean.getTitle();
        tv_title_activity.setText(title);
        ImageLoad.loadImage(bean.getImg(), iv_pic_activity);

        final String people_num = bean.getPeople_num();
        final String now_num = bean.getNow_num();

        // The count is written only when both strings pass the numeric check; otherwise the two
        // values are just logged and the text view keeps what it had.
        if (XStringUtils.isStringAreNum(people_num) && XStringUtils.isStringAreNum(now_num)) {
            int numdex = Integer.parseInt(people_num);//人数
            // Example: people_num "30" and now_num "05" give "报名人数 5 /30人". The count is parsed to
            // 5 and shown in orange, and the limit is printed as the raw string.
            tv_surplusnum_activity.setText(Html.fromHtml("报名人数<font color='#fd6101'> " + Integer.parseInt(now_num) + "</font> /" + people_num + "人"));
        } else {
            Logger.i("peopleNum:" + people_num + "  NoeNum:" + now_num);
        }


        String end_time = bean.getEnd_time();
        tv_time_activity.setText("截止时间：" + end_time);

        String money = bean.getMoney();
        // A non-numeric or zero amount shows "免费". Any other amount, such as "12.5", is parsed to
        // a float and passed to the cart_price format string.
        if (XStringUtils.isStringAreNum(money)) {
            if (Float.parseFloat(money) != 0) {
                float price = Float.parseFloat(money);
                tv_tag2_activity.setText(String.format(BaseApplication.getInstance().getResources().getString(R.string.cart_price), price));
            } else {
                tv_tag2_activity.setText("免费");
            }
        } else {
            tv_tag2_activity.setText("免费");
        }
        // Only the visibility of the introduction block depends on content; the content text
        // itself is not set here.
        if (XStringUtils.isEmpty(bean.getContent())) {
            tv_introduce_activity.setVisibility(GONE);
        } else {
            tv_introduce_activity.setVisibility(VISIBLE);

        }

        String cate_name = bean.getCate_name();
        stv_tag1_activity.setText(cate_name);

        tv_edit_activity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit is refused once at least one person has signed up. It uses now_num as
                // captured when setData ran, and a non-numeric count lets the edit through; aid is
                // read when the click happens.
                if (XStringUtils.isStringAreNum(now_num) && Integer.parseInt(now_num) >= 1) {
                    ToastUtils.showMessage("活动已有人报名，活动不能修改");
                } else {
                    EditActivityActivity.start(context, aid);
                }
            }
        });
        tv_delete_activity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same sign-up rule as edit, applied before deleting.
                if (XStringUtils.isStringAreNum(now_num) && Integer.parseInt(now_num) >= 1) {
                    ToastUtils.showMessage("活动已有人报名，活动不能删除");
                } else {
                    delete(context);
                }
            }
        });

        // Cover and video URL are relative paths, joined below to a fixed host prefix.
        videoImg = bean.getVideo_cover();
        videoUrl = bean.getVideo_url();

        // The thumbnail loads even when there is no video; isShowVideo decides whether the block
        // is visible.
        ImageLoad.loadImage("http://www.media-host.example/" + videoImg, iv_video_img);

        iv_video_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryVedioActivity.start(context, "http://www.media-host.example/" + videoUrl);
            }
        });


    }

    /**
     * Deletes the activity aid on the server behind a progress dialog.
     */
    private void delete(final Context context) {
        // An empty aid means setData has not run, or the bean carried no id.
        if (XStringUtils.isEmpty(aid)) {
            ToastUtils.showMessage("活动数据初始化未完成，请稍后再试");
            return;
        }
        // Throws if the view's context is not a BaseActivity, which is needed for the dialog.
        final BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.showprogressDialog();
        // Posts aid to ManagedClient/Activity/del. Each of the four callbacks dismisses the
        // dialog, so no outcome leaves it showing.
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Activity/del")
                .setParams("aid", aid)
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                baseActivity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                baseActivity.dismissProgressDialog();
                ToastUtils.showMessage("删除成功");
                // This row is not removed here; subscribers to NOTIFY_ACTIVITY reload the list.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_ACTIVITY", ""));
            }

            @Override
            public void onNoData() {
                baseActivity.dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                baseActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * true shows the edit/delete bar and hides the content block, and false does the reverse, so
     * exactly one of the two is visible.
     */
    public void isShowButton(boolean show) {
        if (show) {
            rl_button.setVisibility(VISIBLE);
            ll_activity_neirong.setVisibility(GONE);
        } else {
            rl_button.setVisibility(GONE);
            ll_activity_neirong.setVisibility(VISIBLE);
        }
    }

    /**
     * The video block is visible only when show is true and videoUrl is non-empty. Before setData
     * runs, videoUrl is null, so the block stays hidden.
     */
    public void isShowVideo(boolean show) {
        if (show) {
            if (videoUrl == null || videoUrl.equals("")) {
                ll_activity_video.setVisibility(GONE);
            } else {
                ll_activity_video.setVisibility(VISIBLE);
            }
        } else {
            ll_activity_video.setVisibility(GONE);
        }
    }


}
