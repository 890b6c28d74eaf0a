/*
 * Lists the merchant's classes and gates adding a class on the account status. iniData posts to
 * ManagedClient/auth/information. On success it keeps the status from CustomerBean in isUseable
 * and only then builds a ListManager, which loads ManagedClient/Course/index into the
 * XRecyclerView with pull refresh and load more. The add button checks isUseable before starting
 * AddClassActivity. An EventBus event keyed NOTIFY_CLAZZ makes the list refresh.
 */
package com.belvodex.fengzhimeng_merchant.merchant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseFragmentX;
import com.belvodex.fengzhimeng_merchant.common.bean.CustomerBean;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.dialog.UnCheckedDialog;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ListManager;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;
import com.belvodex.fengzhimeng_merchant.merchant.clazz.AddClassActivity;
import com.belvodex.fengzhimeng_merchant.merchant.clazz.ClassAdapter;
import com.belvodex.fengzhimeng_merchant.merchant.clazz.ClassBean;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.UserInfoActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class CourseFragment extends BaseFragmentX implements View.OnClickListener {


    private TitleBar titlebar_class;
    private XRecyclerView xrv_class;
    private SuperTextView stv_add_class;
    /**
     * Account status string. It stays "0" until the information request succeeds, and
     * initChackUseable lets the add action through only when it is "2".
     */
    private String isUseable="0";
    /**
     * Null until the information request succeeds, so notifyClass depends on that request having
     * returned before a NOTIFY_CLAZZ event arrives.
     */
    private ListManager<ClassBean> listManager;
    private UnCheckedDialog unCheckedDialog;

    @Override
    public void initView(View view) {
        titlebar_class = view.findViewById(R.id.titlebar_class);
        xrv_class = view.findViewById(R.id.xrv_class);
        stv_add_class = view.findViewById(R.id.stv_add_class);
        stv_add_class.setOnClickListener(this);
    }

    @Override
    public void iniData() {
        getUserInfo();

    }
    protected void getUserInfo() {

        // Each of the four callbacks dismisses the DialogMaker progress dialog, so no outcome
        // leaves it on screen.
        new XRetrofitUtils.Builder().
                setUrl("ManagedClient/auth/information").
                setParams("none", "").
                build().
                AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        DialogMaker.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        DialogMaker.dismissProgressDialog();
                        CustomerBean bean = JSON.parseObject(data, CustomerBean.class);
                        // Stored before the adapter is built because ClassAdapter takes the status
                        // as a constructor argument.
                        isUseable = bean.getStatus();
                        // Built here rather than in initView because the adapter needs the status.
                        // The cast requires the hosting context to be an AppCompatActivity.
                        listManager = new ListManager<>((AppCompatActivity) mContext);
                        listManager.setRecyclerView(xrv_class).
                                setLayoutManagerType(LinearLayoutManager.VERTICAL).
                                setParamsObject(new Object()).
                                setAdapter(new ClassAdapter(mContext, listManager.getAllList(), isUseable)).setUrl("ManagedClient/Course/index").isLoadMore(true).isPullRefresh(true).setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                            @Override
                            public JSONArray ReceiveHttpData(String data) {
                                // Each response is parsed into ClassBean objects and converted
                                // back into a JSONArray, which is the form ListManager asks for.
                                return ListManager.getJSONArrayFromList(JSONObject.parseArray(data, ClassBean.class));
                            }
                        }).run();
                    }

                    // In this callback and the two error callbacks no ListManager is created and
                    // isUseable stays "0", so the add button falls through to the final toast in
                    // initChackUseable.
                    @Override
                    public void onNoData() {
                        DialogMaker.dismissProgressDialog();

                    }

                    @Override
                    public void onServerError() {
                        DialogMaker.dismissProgressDialog();
                    }
                });

    }

    @Override
    public int setContentViewId() {
        return R.layout.fragment_course;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_add_class:
                // The listener runs at once, and only when the status is "2"; other statuses show
                // a toast or build the dialog instead.
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        AddClassActivity.start(mContext);
                    }
                });
                break;
        }

    }

    public static final String NOTIFY_CLAZZ = "NOTIFY_CLAZZ";
    @Subscribe
    public void notifyClass(EventBusBundle mEventBusBundle) {
        // Events with any other key are ignored.
        if (mEventBusBundle.getKey().equals(NOTIFY_CLAZZ)) {
            listManager.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super means no event is delivered to this fragment while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set from getContext() in onCreateView, so it is null before the view is created. The
     * callbacks, adapter and dialog above use it.
     */
    Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        // This registration is paired with the unregister in onDestroy. The view can be made
        // again without onDestroy (back stack, pager), so a second register is skipped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Status "2" runs the listener. "1" shows one toast, and any other value, including the
     * initial "0", shows another. "3" creates an UnCheckedDialog whose check click opens
     * UserInfoActivity.
     */
    private void initChackUseable(MainActivity.OnChackUseableListener mChackUseableListener) {
        if (isUseable.equals("2")) {
            mChackUseableListener.OnChackUseable();
        } else if (isUseable.equals("1")) {
            ToastUtils.showMessage("您的账号审核中，无法使用该功能");

        } else if (isUseable.equals("3")) {
            // A new dialog object is created on every click made while the status is "3".
            unCheckedDialog = new UnCheckedDialog(mContext);
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    UserInfoActivity.start(mContext);
                }
            });
        } else {
            ToastUtils.showMessage("请您提交相关资质，进行实名认证！");
        }

    }

}
