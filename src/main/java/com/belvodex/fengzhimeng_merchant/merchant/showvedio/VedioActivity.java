/*
 * Shows the merchant's videos in a paged, pull-to-refresh XRecyclerView that ListManager fills
 * from "ManagedClient/video/index", and opens a player for the tapped item. The list reloads on
 * every onResume and whenever an EventBusBundle keyed NOTIFY_VEDIO arrives, which VedioAdapter
 * posts after delete, top and status changes. The send button opens AddShowVideoActivity. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.belvodex.fengzhimeng_merchant.merchant.showvedio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.ListManager;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.merchant.activity.ActivityClassAdapter;
import com.belvodex.fengzhimeng_merchant.merchant.publish.DiaryVedioActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class VedioActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView xrv_vedio;
    private ListManager<VedioBean> listManager;
    private VedioAdapter mVedioAdapter;
    /**
     * Event key that VedioAdapter posts to make this screen reload its list.
     */
    public static final String NOTIFY_VEDIO = "NOTIFY_VEDIO";
    /**
     * Holds only the most recently parsed page, overwritten by each parse.
     */
    private List<VedioBean> vedioBeans;
    private SuperTextView vedio_send_pic;

    public static void start(Context context) {
        Intent starter = new Intent(context, VedioActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio);
        EventBus.getDefault().register(this);
        ActivityClassAdapter.currentPosition = -1;
        initView();
        initVedios();
    }

    private void initView() {
        xrv_vedio = (XRecyclerView) findViewById(R.id.xrv_vedio);
        vedio_send_pic = (SuperTextView) findViewById(R.id.vedio_send_pic);
        vedio_send_pic.setOnClickListener(this);
    }

    public void initVedios() {
        listManager = new ListManager<>(this);
        // The adapter is built on listManager.getAllList(), the same list that the click handler
        // below indexes by position.
        mVedioAdapter = new VedioAdapter(this, listManager.getAllList());
        listManager.setRecyclerView(xrv_vedio)
                .setLayoutManagerType(1)
                .setParamsObject(new Object())
                .setAdapter(mVedioAdapter)
                .setUrl("ManagedClient/video/index")
                .isLoadMore(true)
                .isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String json) {
                        // Each response is parsed into VedioBean objects and handed back to
                        // ListManager as a JSONArray.
                        vedioBeans = JSONObject.parseArray(json, VedioBean.class);
                        return ListManager.getJSONArrayFromList(vedioBeans);
                    }
                }).run();

        //点击事件
        mVedioAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                //跳转到播放页面
                DiaryVedioActivity.start(VedioActivity.this, "https://www.video-merchant.example/" + listManager.getAllList().get(position).getVideo_url());
            }
        });
    }

    @Subscribe
    public void notifyVedio(EventBusBundle bundle) {
        // Events with any other key are ignored.
        if (bundle.getKey().equals(NOTIFY_VEDIO)) {
            listManager.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vedio_send_pic:
                //跳转到发布视频页面
                AddShowVideoActivity.start(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display refreshes straight after
        // the initial run().
        listManager.refresh();
    }
}
