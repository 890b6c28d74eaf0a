/*
 * Lists the merchant's courses in a pull-to-refresh, load-more list, and its button opens the
 * add-course screen. onCreate registers with EventBus, binds the views, then builds a ListManager
 * that pages through the course-index endpoint, parses each response into ClassBean items and
 * shows them through ClassAdapter. When a NOTIFY_CLAZZ event arrives, the list is refreshed.
 * ClassAdapter posts that event after a delete succeeds, and EditClassActivity posts it after an
 * edit succeeds.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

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

public class ClassActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Event key shared with ClassAdapter and EditClassActivity. Posting an EventBusBundle with
     * this key makes a registered ClassActivity reload its list.
     */
    public static final String NOTIFY_CLAZZ = "NOTIFY_CLAZZ";
    private TitleBar titlebar_class;
    private XRecyclerView xrv_class;
    private SuperTextView stv_add_class;
    private ListManager<ClassBean> listManager;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, ClassActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz);
        // Registration needs the @Subscribe method below. initView must run before initData,
        // because initData hands xrv_class to the ListManager.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView()
    {
        titlebar_class = (TitleBar) findViewById(R.id.titlebar_class);
        xrv_class = (XRecyclerView) findViewById(R.id.xrv_class);
        stv_add_class = (SuperTextView) findViewById(R.id.stv_add_class);
        stv_add_class.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.stv_add_class)
        {
            AddClassActivity.start(this);
        }
    }

    public void initData()
    {
        listManager = new ListManager<ClassBean>(this);
        listManager.setRecyclerView(xrv_class)
                .setLayoutManagerType(1).setParamsObject(new Object())
                // Opened only behind the account-status gate, so the status is "2".
                .setAdapter(new ClassAdapter(this, listManager.getAllList(), "2"))
                .setUrl("ManagedClient/Course/index")
                .isLoadMore(true).isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener()
                {

                    @Override
                    public JSONArray ReceiveHttpData(String s)
                    {
                        // Parses the response text as an array of ClassBean, then converts that
                        // list into the JSONArray form that ListManager consumes.
                        return ListManager.getJSONArrayFromList(JSONObject.parseArray(s, ClassBean.class));
                    }
                })
                .run();
    }

    /**
     * EventBus calls this for every posted EventBusBundle. Only the NOTIFY_CLAZZ key triggers a
     * refresh, and getKey() must not return null or equals throws.
     */
    @Subscribe
    public void notifyClass(EventBusBundle bundle)
    {
        if (bundle.getKey().equals(NOTIFY_CLAZZ))
        {
            listManager.refresh();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering here stops EventBus from holding this activity and delivering events to it
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
