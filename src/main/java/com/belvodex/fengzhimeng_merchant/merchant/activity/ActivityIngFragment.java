/*
 * Lists ongoing activities in the same way as the finished tab, but with type "1", the add-video
 * button hidden, and flag "1" passed to the detail screen so its video part stays hidden.
 * ListManager fetches pages from the index endpoint and supports pull-to-refresh and load-more.
 * The list reloads on every resume and whenever NOTIFY_ACTIVITY_ADD2 or NOTIFY_ACTIVITY is posted
 * on EventBus. The fragment registers in onCreateView and unregisters in onDestroy.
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
import com.belvodex.fengzhimeng_merchant.common.utils.ListManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class ActivityIngFragment extends BaseFragment {

    private ActivityAdapter mActivityAdapter;
    private ListManager<ActivityListBean> listManager;
    /**
     * This is public so that code posting the event can use the same key this fragment listens
     * for.
     */
    public static final String NOTIFY_ACTIVITY_ADD2 = "NOTIFY_ACTIVITY_ADD2";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activitying, null);
        XRecyclerView xrv_ing = ((XRecyclerView) view.findViewById(R.id.xrv_ing));

        EventBus.getDefault().register(this);
        ActivityListUpBean activityListUpBean = new ActivityListUpBean();
        activityListUpBean.setType("1");
        listManager = new ListManager<>((AppCompatActivity) getActivity());
        // Passing false hides the add-video button on every row of this list.
        mActivityAdapter = new ActivityAdapter(getActivity(), listManager.getAllList(), false);
        listManager.setRecyclerView(xrv_ing)
                .setLayoutManagerType(1)
                .setParamsObject(activityListUpBean)
                .setAdapter(mActivityAdapter)
                .setUrl("ManagedClient/Activity/index")//设置网络的地址
                .isLoadMore(true)
                .isPullRefresh(true)// 是否需要刷新
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String s) {
                        // The response is parsed into ActivityListBean objects and then turned
                        // back into the JSONArray that ListManager takes from this callback.
                        return ListManager.getJSONArrayFromList(JSONObject.parseArray(s, ActivityListBean.class));
                    }
                })
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String s) {
                        return ListManager.getJSONArrayFromList(JSONObject.parseArray(s, ActivityListBean.class));
                    }
                })
                .setOnItemClickListener(new ListManager.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int position) {
                        // "1" makes the detail screen hide its video part, because only "2" shows
                        // it.
                        ActivityDetialActivity.start(getActivity(),listManager.getAllList().get(position).getAid(),"1");
                    }

                    @Override
                    public void OnItemLongClick(int position) {

                    }
                })
                .run();
        return view;
    }


    /**
     * Both subscribers receive every EventBusBundle posted and each filters by key, so each of the
     * two keys alone causes one refresh.
     */
    @Subscribe
    public void notifyActivityAdd2(EventBusBundle eventBusBundle){
        if (eventBusBundle.getKey().equals(NOTIFY_ACTIVITY_ADD2)){
            listManager.refresh();
        }

    }

    @Subscribe
    public void notifyActivity(EventBusBundle eventBusBundle){
        if (eventBusBundle.getKey().equals("NOTIFY_ACTIVITY")){
            listManager.refresh();
        }

    }

    @Override
    public void onDestroy() {
        // This matches the register call in onCreateView, so the bus stops delivering events to
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list whenever the fragment resumes, so changes made on other screens appear
        // on return.
        listManager.refresh();
    }

}
