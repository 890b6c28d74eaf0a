/*
 * Shows one video class: a header with image, title, price and sales count, and below it a list of
 * order rows, both loaded by one class_detail request. The class id comes from the launching
 * intent's "arg" extra through iniIntent and is sent as class_id. Every response callback ends the
 * pull-to-refresh state and closes the progress dialog. The parsed reply is kept in
 * videoClassDetailBean so that a click on the root layout can open the class video. The list
 * adapter is built on the first reply that carries a list and only refilled on later replies.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.merchant.publish.DiaryVedioActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class VideoCLassDetailActivity extends BaseActivityxx {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    SuperTextView tvMainRight;
    @BindView(R.id.xrv_list_order_videoClass)
    XRecyclerView xrvListOrderVideoClass;
    @BindView(R.id.rl_root_videoClass)
    RelativeLayout rl_root_videoClass;
    /**
     * Null until the first reply with a list arrives, which is how refreshList tells the first
     * load from a refresh.
     */
    private VideoClassDetailAdapter videoClassDetailAdapter;
    /**
     * Header views, looked up by id in initView and filled by refreshHead.
     */
    private ImageView headImage;
    private TextView headTitle;
    private TextView headSalesVolume;
    private TextView headPrice;
    /**
     * Read in iniIntent and sent unchanged as class_id on every detail request, including
     * pull-to-refresh.
     */
    private String classID;
    /**
     * Last parsed reply; the root click handler reads it and does nothing while it or its info is
     * null.
     */
    private VideoClassDetailBean videoClassDetailBean;

    @Override
    public void iniData() {
        // The right-hand toolbar action has no use on this screen, so it is hidden.
        tvMainRight.setVisibility(View.GONE);
        tvMainTitle.setText("我的视频课");
        requestVideoDetailData();
    }

    private void requestVideoDetailData() {
        // Whichever of the four callbacks runs closes this dialog.
        showprogressDialog("");
        new XRetrofitUtils.Builder()
                .setUrl("https://www.video-merchant.example/ManagedClient/OnlineClass/class_detail")
                .setParams("class_id", classID)
                .setParams("page", String.valueOf(1))
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        // Each callback ends the refresh indicator and closes the dialog, so
                        // neither stays up whatever the outcome.
                        xrvListOrderVideoClass.refreshComplete();
                        dismissProgressdialog();
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        xrvListOrderVideoClass.refreshComplete();
                        dismissProgressdialog();
                        // Assigned before the null check, so a reply that parses to null also
                        // clears the previous bean and disables the play click.
                        videoClassDetailBean = JSONObject.parseObject(jsonString, VideoClassDetailBean.class);
                        if (videoClassDetailBean == null) {
                            ToastUtils.showMessage("发生未知错误");
                            return;
                        }
                        VideoClassDetailBean.InfoBean info = videoClassDetailBean.getInfo();
                        List<VideoClassDetailBean.ListBean> list = videoClassDetailBean.getList();
                        // Header and list update separately; a part missing from the reply leaves
                        // the earlier content on screen.
                        if (info != null) {
                            refreshHead(info);
                        }
                        if (list != null) {
                            refreshList(list);
                        }
                    }

                    @Override
                    public void onNoData() {
                        xrvListOrderVideoClass.refreshComplete();
                        dismissProgressdialog();
                    }

                    @Override
                    public void onServerError() {
                        xrvListOrderVideoClass.refreshComplete();
                        dismissProgressdialog();
                    }
                });
    }

    private void refreshList(List<VideoClassDetailBean.ListBean> list) {
        // The first call sets up the recycler and wires pull-to-refresh to re-run the whole detail
        // request; later calls only replace the adapter's data.
        if (videoClassDetailAdapter == null) {
            xrvListOrderVideoClass.setLoadingMoreEnabled(false);
            xrvListOrderVideoClass.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets the application context, not the activity.
            videoClassDetailAdapter = new VideoClassDetailAdapter(getApplicationContext(),
                    R.layout.item_list_video_class_detail, list);
            xrvListOrderVideoClass.setAdapter(videoClassDetailAdapter);
            xrvListOrderVideoClass.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // A refresh reloads header and list together, because one request returns
                    // both.
                    requestVideoDetailData();
                }

                @Override
                public void onLoadMore() {
                }
            });
        } else {
            // setData clears and refills the adapter's own list, then redraws.
            videoClassDetailAdapter.setData(list);
        }
    }

    private void refreshHead(VideoClassDetailBean.InfoBean info) {
        // img_url is a relative path joined onto the site root, e.g. "img/a.png" becomes the root
        // followed by "img/a.png".
        String img_url = info.getImg_url();//图片
        Glide.with(this)
                .load("http://www.video-merchant.example/".concat(img_url))
                .into(headImage);
        headTitle.setText(info.getTitle());
        String price = info.getPrice();//价格
        // A price of "0.00", "0" or empty counts as free: the label is replaced by the free text
        // and the sales line is hidden. Any other value, e.g. "19.90", is shown as it is, with the
        // sales count below it.
        if (price.equals("0.00") || price.equals("0") || price.isEmpty()) {
            price = "免费";
            headSalesVolume.setVisibility(View.GONE);
        } else {
            headSalesVolume.setVisibility(View.VISIBLE);
            headSalesVolume.setText("销量:".concat(info.getSale_num()));
        }
        headPrice.setText(price);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_video_class_detail;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void initView() {
        // These header views are not among the bound fields, so they are found here by id.
        headImage = (ImageView) findViewById(R.id.iv_pic_videoClass);
        headTitle = (TextView) findViewById(R.id.tv_videoTitle_videoClass);
        headPrice = (TextView) findViewById(R.id.tv_price_videoClass);
        headSalesVolume = (TextView) findViewById(R.id.tv_SalesVolume_videoClass);

        // A click plays the class video in DiaryVedioActivity, with video_url joined onto the site
        // root.
        rl_root_videoClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // details not loaded yet
                if (videoClassDetailBean == null || videoClassDetailBean.getInfo() == null) {
                    return;
                }
                //播放地址
                DiaryVedioActivity.start(VideoCLassDetailActivity.this, "http://www.video-merchant.example/" + videoClassDetailBean.getInfo().getVideo_url());
            }
        });
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void iniIntent(Intent intent) {
        // Class id passed under the "arg" key.
        classID = intent.getStringExtra("arg");
    }
}
