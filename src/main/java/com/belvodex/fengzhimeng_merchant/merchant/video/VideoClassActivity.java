/*
 * Lists the merchant's video classes under one tab per subject. iniData calls the index endpoint
 * once with no params to get the subjects, and refreshTab builds the tabs and loads the first
 * subject's classes. That load calls index again with t_sub1, and selecting a tab or pulling to
 * refresh repeats the call for currentSub. The progress dialog opened by the first request is
 * closed by the list request's callbacks, or by refreshTab when no subjects arrive. An EventBus
 * post keyed REFRESH_LIST starts a pull-to-refresh of the current tab, and the toolbar action
 * opens VideoPublishActivity.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ActivityUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class VideoClassActivity extends BaseActivityxx {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_main_right)
    SuperTextView tvMainRight;
    @BindView(R.id.tl_tab_videoCLass)
    TabLayout tlTabVideoCLass;
    @BindView(R.id.xrv_list_videoClass)
    XRecyclerView xrvListVideoClass;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    /**
     * Name of the selected subject and the t_sub1 value. It is set to the first subject when the
     * tabs are built and updated on each tab selection, and stays null until then.
     */
    private String currentSub;
    /**
     * Subjects from the first index reply, passed on to refreshTab.
     */
    private List<VideoClassBean.SubjectBean> subject;
    private VideoClassListAdapter videoClassListAdapter;
    /**
     * Event key that makes this screen reload the current tab's list.
     */
    public static final String REFRESH_LIST = "refresh_list";

    @Override
    public void registerPresenter() {
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        tvMainTitle.setText("我的视频课");
        tvMainRight.setText("我要发布");
        tvMainRight.setVisibility(View.VISIBLE);
        // Only refresh is supported: load-more is off and onLoadMore does nothing.
        xrvListVideoClass.setLoadingMoreEnabled(false);
        xrvListVideoClass.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads the selected subject, using whatever currentSub holds at that moment.
                refreshListFromTab(currentSub);
            }

            @Override
            public void onLoadMore() {
            }
        });
        tvMainRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布视频
                ActivityUtils.startActivity(VideoClassActivity.this, VideoPublishActivity.class);
            }
        });
    }

    @Override
    public void iniData() {
        requestTabData();
    }

    /**
     * The first call to index sends no params and reads only the subjects. On success the dialog
     * opened here stays up; the list request started from refreshTab closes it, or refreshTab
     * itself when there are no subjects.
     */
    private void requestTabData() {
        showprogressDialog("");
        new XRetrofitUtils.Builder()
                .setUrl("https://www.video-merchant.example/ManagedClient/OnlineClass/index")
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressdialog();
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        VideoClassBean videoClassBean = JSONObject.parseObject(jsonString, VideoClassBean.class);
                        subject = videoClassBean.getSubject();
                        refreshTab(subject);
                    }

                    @Override
                    public void onNoData() {
                        dismissProgressdialog();
                    }

                    @Override
                    public void onServerError() {
                        dismissProgressdialog();
                    }
                });
    }

    private void refreshTab(List<VideoClassBean.SubjectBean> list) {
        // A missing or empty subject list closes the dialog, shows an error toast and builds no
        // tabs or list.
        if (list == null || list.isEmpty()) {
            dismissProgressdialog();
            ToastUtils.showMessage("发生未知错误");
            return;
        }
        // Set before any selection callback exists, so a pull-to-refresh at this point targets the
        // first subject.
        currentSub = list.get(0).getS_name();
        for (int i = 0; i < list.size(); i++) {
            tlTabVideoCLass.addTab(tlTabVideoCLass.newTab().setText(list.get(i).getS_name()));
        }
        // Attached after the tabs are added, so TabLayout's automatic selection of the first tab
        // fires no request; the explicit call below loads it.
        tlTabVideoCLass.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is the subject name, so it also serves as the t_sub1 value.
                currentSub = tab.getText().toString();
                refreshListFromTab(currentSub);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //刷新list
        refreshListFromTab(list.get(0).getS_name());
    }

    /**
     * Same index endpoint as requestTabData, filtered by subject through t_sub1; only the list
     * part of the reply is used.
     */
    private void refreshListFromTab(String category) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.video-merchant.example/ManagedClient/OnlineClass/index")
                .setParams("t_sub1", category)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressdialog();
                        xrvListVideoClass.refreshComplete();
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        dismissProgressdialog();
                        xrvListVideoClass.refreshComplete();
                        VideoClassBean videoClassBean = JSONObject.parseObject(jsonString, VideoClassBean.class);
                        List<VideoClassBean.ListBean> classList = videoClassBean.getList();
                        // The first success creates the layout manager and adapter; later ones,
                        // e.g. after a tab switch, replace the adapter's data.
                        if (videoClassListAdapter == null) {
                            xrvListVideoClass.setLayoutManager(new LinearLayoutManager(VideoClassActivity.this));
                            videoClassListAdapter = new VideoClassListAdapter(VideoClassActivity.this,
                                    R.layout.item_list_video_class, classList);
                            xrvListVideoClass.setAdapter(videoClassListAdapter);
                        } else {
                            videoClassListAdapter.setData(classList);
                        }
                    }

                    @Override
                    public void onNoData() {
                        xrvListVideoClass.refreshComplete();
                        dismissProgressdialog();
                    }

                    @Override
                    public void onServerError() {
                        xrvListVideoClass.refreshComplete();
                        dismissProgressdialog();
                    }
                });
    }

    @Override
    public void iniIntent(Intent intent) {

    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_video_class;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    /**
     * Passes no extras, since iniIntent reads none.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VideoClassActivity.class);
        context.startActivity(starter);
    }

    /**
     * Receives EventBusBundle posts; only the REFRESH_LIST key has any effect.
     */
    @Subscribe
    public void eventRefreshList(EventBusBundle bundle) {
        String key = bundle.getKey();
        if (key.equals(REFRESH_LIST)) {
            // Skips the refresh when the list view is null, as it is once the binding has been
            // cleared.
            if (xrvListVideoClass != null) {
                // Starts a refresh through the loading listener set in initView, which reloads
                // currentSub.
                xrvListVideoClass.refresh();
            }
        }
    }
}
