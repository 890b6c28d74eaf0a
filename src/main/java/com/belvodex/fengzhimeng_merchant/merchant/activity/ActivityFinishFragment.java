/*
 * Lists finished activities in a pull-to-refresh, load-more recycler view driven by ListManager,
 * which posts a type of "2" to the index endpoint. The adapter shows the entries ListManager
 * collects, and its rows display the add-video button. Tapping a row opens the detail screen with
 * the flag that reveals the video part. The list reloads on every resume and whenever an EventBus
 * event keyed NOTIFY_ACTIVITY arrives; registering in onCreateView is paired with unregistering in
 * onDestroy.
 */
package com.belvodex.fengzhimeng_merchant.merchant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseFragment;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.CameraPopuUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ListManager;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class ActivityFinishFragment extends BaseFragment {
    private String aid;
    private ListManager<ActivityListBean> listManager;
    private ActivityAdapter mActivityAdapter;
    private CameraPopuUtils cameraPopuUtils;
    private PermissionUtils permissionUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activityfinish, null);
        EventBus.getDefault().register(this);
        XRecyclerView xrv_finish = ((XRecyclerView) view.findViewById(R.id.xrv_finish));

        cameraPopuUtils = new CameraPopuUtils(((AppCompatActivity) getActivity()));
        permissionUtils = new PermissionUtils(getActivity());
        ActivityListUpBean activityListUpBean = new ActivityListUpBean();
        activityListUpBean.setType("2");
        listManager = new ListManager<>((AppCompatActivity) getActivity());
        // The adapter gets the list from listManager.getAllList(), which the item click handler
        // also indexes into. The third argument true shows the add-video button on every row.
        mActivityAdapter = new ActivityAdapter(getActivity(), listManager.getAllList(), true);
        listManager.setRecyclerView(xrv_finish)
                .setLayoutManagerType(1)
                .setParamsObject(activityListUpBean)
                .setAdapter(mActivityAdapter)
                .setUrl("ManagedClient/Activity/index")//设置网络的地址
                .isLoadMore(true)
                .isPullRefresh(true)// 是否需要刷新
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String s) {
                        // The response is parsed into ActivityListBean objects and then converted
                        // back into a JSONArray, the form this ListManager callback returns.
                        return ListManager.getJSONArrayFromList(JSONObject.parseArray(s, ActivityListBean.class));
                    }
                })
                .setOnItemClickListener(new ListManager.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int position) {
                        // The position indexes listManager's list, and "2" marks the entry as
                        // finished, so the detail screen shows its video part.
                        ActivityDetialActivity.start(getActivity(),listManager.getAllList().get(position).getAid(),"2");
                    }

                    @Override
                    public void OnItemLongClick(int position) {

                    }
                })
                .run();
        return view;
    }

    @Subscribe
    public void notifyActivity(EventBusBundle eventBusBundle){
        // Every EventBusBundle posted reaches this subscriber; only the NOTIFY_ACTIVITY key
        // triggers a reload.
        if (eventBusBundle.getKey().equals("NOTIFY_ACTIVITY")){
            listManager.refresh();
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here reloads the list each time the fragment returns to the foreground, for
        // instance after coming back from the detail screen.
        listManager.refresh();
    }

}
