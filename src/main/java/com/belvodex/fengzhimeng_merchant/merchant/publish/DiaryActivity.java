/*
 * Screen that shows a diary list fetched from the server, with pull-to-refresh and load-more, plus
 * a panel that can be toggled to start a new text, photo or video post. onCreate registers with
 * EventBus, binds the views and sets the request options on diaryUpBean. It then calls
 * initDiaryList, which hands that bean, an adapter and a response parser to ListManager. When
 * another screen posts an EventBusBundle keyed NOTIFY_DIARY, notifyOrders reloads the list.
 * onDestroy unregisters from the bus.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityx;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.ListManager;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;
import com.belvodex.fengzhimeng_merchant.merchant.diary.DiaryAndTimeBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class DiaryActivity extends BaseActivityx implements View.OnClickListener {
    protected TitleBar titlebar_x;
    protected XRecyclerView xrv_diary;
    protected ImageView iv_show;
    /**
     * Flipped after each tap on iv_show, so taps alternate between showing and hiding ll_edit_x;
     * false means the next tap shows it.
     */
    protected boolean isShow = false;
    protected TextView tv_text_diary;
    protected TextView tv_camera_diary;
    protected TextView tv_video_diary;
    protected LinearLayout ll_edit;
    protected LinearLayout ll_edit_x;
    /**
     * Request parameters for the list endpoint. initView fills in option and type, and
     * initDiaryList passes the bean to ListManager, so initView must run first, as it does in
     * onCreate.
     */
    protected DiaryUpBean diaryUpBean = new DiaryUpBean();
    private List<DiaryAndTimeBean> mDiaryAndTimeBeans;
    protected ListManager<DiaryAndTimeBean> listManager;
    /**
     * Event key that other screens post to make this list reload.
     */
    public static final String NOTIFY_DIARY = "NOTIFY_DIARY";

    public static void start(Context activity) {
        Intent intent = new Intent(activity, DiaryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        // Registered before the list is built, so a NOTIFY_DIARY event posted while this screen
        // lives reaches notifyOrders.
        EventBus.getDefault().register(this);
        initView();
        initDiaryList();
    }

    protected void initView() {
        titlebar_x = (TitleBar) findViewById(R.id.titlebar_x);
        xrv_diary = (XRecyclerView) findViewById(R.id.xrv_diary);
        iv_show = (ImageView) findViewById(R.id.iv_show);
        iv_show.setOnClickListener(this);//显示隐藏

        tv_text_diary = (TextView) findViewById(R.id.tv_text_diary);//写日记
        tv_text_diary.setOnClickListener(this);
        tv_camera_diary = (TextView) findViewById(R.id.tv_camera_diary);//照相
        tv_camera_diary.setOnClickListener(this);
        tv_video_diary = (TextView) findViewById(R.id.tv_video_diary);//录制
        tv_video_diary.setOnClickListener(this);

        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_edit_x = (LinearLayout) findViewById(R.id.ll_edit_x);

        // Fixed filter values sent with every list request: option "2" and type "1".
        diaryUpBean.setOption("2");
        diaryUpBean.setType("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show://显示隐藏
                if (isShow) {
                    ll_edit_x.setVisibility(View.GONE);
                } else {
                    ll_edit_x.setVisibility(View.VISIBLE);
                }
                isShow = !isShow;
                break;
            case R.id.tv_text_diary:
                // Each compose button opens SendDissActivity with first argument 2 and a second
                // argument of 1, 2 or 3, for the text, camera and video buttons in that order.
                SendDissActivity.start(DiaryActivity.this, 2, 1);
                break;
            case R.id.tv_camera_diary:
                SendDissActivity.start(DiaryActivity.this, 2, 2);
                break;
            case R.id.tv_video_diary:
                SendDissActivity.start(DiaryActivity.this, 2, 3);
                break;
        }
    }

    public void initDiaryList() {
        // The manager must exist before the adapter, because the adapter is built over
        // listManager.getAllList().
        listManager = new ListManager<>(this);
        YouthDiaryAdapter adapter = new YouthDiaryAdapter(this, R.layout.item_all_list_diary, listManager.getAllList(), this);
        listManager
                .setRecyclerView(xrv_diary)
                .setLayoutManagerType(1)
                .setAdapter(adapter)
                .setParamsObject(diaryUpBean)
                .setUrl("https://www.server.example/ManagedClient/Circle/index")
                .isLoadMore(true)
                .isPullRefresh(true)
                .setOnReceiveHttpData(
                        new ListManager.OnReceiveHttpDataListener() {
                            @Override
                            public JSONArray ReceiveHttpData(String result) {
                                // Parses each response body as a JSON array of DiaryAndTimeBean
                                // and converts the result back into the JSONArray form ListManager
                                // works with.
                                return ListManager.getJSONArrayFromList(JSONObject.parseArray(result, DiaryAndTimeBean.class));
                            }
                        }
                )
                .run();
    }

    @Subscribe
    public void notifyOrders(EventBusBundle eventBusBundle) {
        // Events with any other key are ignored; a null key would throw here, because equals is
        // called on it.
        if (eventBusBundle.getKey().equals(NOTIFY_DIARY)) {
            listManager.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate; without it the bus would keep this finished
        // activity and keep calling notifyOrders on it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
