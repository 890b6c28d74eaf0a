/*
 * Lists the merchant's hosting services and keeps that list current. ListManager owns loading,
 * paging and pull-to-refresh from the index endpoint. The adapter shares ListManager's own list.
 * The activity subscribes to EventBus from onCreate to onDestroy, and a NOTIFY_TUOGUAN event,
 * posted by the add and edit screens on success, triggers a refresh.
 */
package com.belvodex.fengzhimeng_merchant.merchant.tuoguan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.ListManager;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * <pre>
 *     @desc    : 托管页面
 * </pre>
 */
public class TuoGuanActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titlebar_tuoguan;
    /**
     * Public so that the add and edit screens can post this key after a successful save.
     */
    public static final String NOTIFY_TUOGUAN="NOTIFY_TUOGUAN";
    private XRecyclerView xrv_tuoguan;
    private SuperTextView stv_add_tuoguan;
    private ListManager<TuoGuanBean> listManager;

    public static void start (Context context){
        context.startActivity(new Intent(context,TuoGuanActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuoguan_mech);
        // Registration has to be paired with the unregister in onDestroy, which keeps the bus from
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);//注册广播
        initView();
        initData();
    }

    private void initView() {
        titlebar_tuoguan= (TitleBar) findViewById(R.id.titlebar_tuoguan);
        xrv_tuoguan= (XRecyclerView) findViewById(R.id.xrv_tuoguan);
        stv_add_tuoguan= (SuperTextView) findViewById(R.id.stv_add_tuoguan);
        stv_add_tuoguan.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.stv_add_tuoguan:
                AddTuoGuanActivity.start(this);
                break;

        }
    }

    public void initData(){
        listManager = new ListManager<>(this);
        // The adapter is given listManager.getAllList(), so items that ListManager loads or clears
        // show up in that adapter. This is why listManager is created before the chain runs. The
        // empty Object sends no extra request parameters beyond whatever ListManager adds itself.
        listManager.setRecyclerView(xrv_tuoguan)
                .setLayoutManagerType(1)
                .setParamsObject(new Object())
                // Opened only behind the account-status gate, so the status is "2".
                .setAdapter(new TuoGuanAdapter(this, listManager.getAllList(), "2"))
                .setUrl("ManagedClient/Hosting/index")
                .isLoadMore(true)
                .isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String json) {
                        // Parses the response as an array of TuoGuanBean and converts it back into
                        // the JSONArray form ListManager expects.
                        return ListManager.getJSONArrayFromList(JSONObject.parseArray(json,TuoGuanBean.class));
                    }
                })
                .run();
    }
    @Subscribe
    public void notifyTuoGuan(EventBusBundle bundle) {
        // Other EventBusBundle keys reach this subscriber too and are ignored. Only the
        // hosting-list key reloads the list.
        if (bundle.getKey().equals(NOTIFY_TUOGUAN)) {
            listManager.refresh();
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
