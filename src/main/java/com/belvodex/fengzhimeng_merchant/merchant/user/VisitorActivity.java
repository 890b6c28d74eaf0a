/*
 * Shows a paged list of visitors loaded from the ManagedClient/UserCenter/visitor endpoint. A
 * ListManager drives the XRecyclerView with pull-to-refresh and load-more.
 */
package com.belvodex.fengzhimeng_merchant.merchant.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.utils.ListManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VisitorActivity extends BaseActivity {
    private ListManager<VisitorBean> listManager;
    private XRecyclerView xrv_visitor;

    /**
     * Static entry point, so callers need only a Context to open this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VisitorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        // initView must run first, because initData hands xrv_visitor to the list manager and the
        // field would still be null otherwise.
        initView();
        initData();
    }

    private void initView() {
        xrv_visitor = (XRecyclerView) findViewById(R.id.xrv_visitor);
    }

    public void initData() {

        // The manager must exist before the adapter is built, since the adapter is given
        // listManager.getAllList(). run() comes last, after every option is set.
        listManager = new ListManager<>(this);
        listManager.setRecyclerView(xrv_visitor)
                .setLayoutManagerType(1)
                .setParamsObject(new Object())
                .setAdapter(new VisitorAdapter(this, listManager.getAllList()))
                .setUrl("ManagedClient/UserCenter/visitor")
                .isLoadMore(true)
                .isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String jsonStr) {
                        // Parses the response body with fastjson as a JSON array of VisitorBean
                        // objects, then turns that list into a JSONArray with the ListManager
                        // helper.
                        return ListManager.getJSONArrayFromList(JSONObject.parseArray(jsonStr, VisitorBean.class));
                    }
                })
                .run();
    }
}
