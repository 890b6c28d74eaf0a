/*
 * Shows a paged feed of one user's circle posts. The user id, user type and option come from the
 * extras and are sent with every request. The pull-to-refresh list drives the page counter:
 * refresh reloads page 1, load-more asks for the next page, and the response callbacks either
 * replace or extend the list the adapter holds. A failed or empty later page steps the counter
 * back, so the same page is requested again.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivityxx;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.merchant.diary.DiaryAndTimeBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserDiaryActivity extends BaseActivityxx {

    public static final String UID = "UID";
    public static final String UYTPE = "UYTPE";
    public static final String OPTION = "OPTION";
    /**
     * These stay null when the UID extra is missing.
     */
    private String id,uType,option;
    private YouthDiaryAdapter youthDiaryAdapter;
    private ArrayList<DiaryAndTimeBean> diaryAndTimeBeans;
    /**
     * The 1-based page last requested. Callbacks roll it back when a later page fails or comes
     * back empty.
     */
    private int page = 1;
    private XRecyclerView xrv_diary_user;
    private TextView tv_main_title;

    public static void start(Context context, String id,String uType,String option) {
        Intent intent = new Intent(context, UserDiaryActivity.class);
        intent.putExtra(UID, id);
        intent.putExtra(UYTPE, uType);
        intent.putExtra(OPTION, option);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        xrv_diary_user = (XRecyclerView) findViewById(R.id.xrv_diary_user);
        tv_main_title=(TextView) findViewById(R.id.tv_main_title);
    }

    @Override
    public void iniIntent(Intent intent) {
        if (intent.getStringExtra(UID) != null) {
            this.id = intent.getStringExtra(UID);
            this.uType = intent.getStringExtra(UYTPE);
            this.option = intent.getStringExtra(OPTION);
        }
    }

    @Override
    public void iniData() {
        // Needs initView to have run first, because it uses tv_main_title and xrv_diary_user. The
        // list is set up before the first request so its callbacks have diaryAndTimeBeans and the
        // adapter to fill.
        tv_main_title.setText("个人首页");
        initXrvDiaryUser();
        showprogressDialog("");
        requestUserDiary();
        initListener();
    }

    private void initListener() {
        xrv_diary_user.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestUserDiary();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. The callbacks undo the step if
                // the page fails or is empty.
                page++;
                requestUserDiary();
            }
        });
    }

    /**
     * 请求用户日记
     */
    private void requestUserDiary() {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.shop.example/ManagedClient/Circle/person")
                .setParams("page", String.valueOf(page))
                .setParams("option", this.option)
                .setParams("u_type",this.uType)
                .setParams("uid",this.id)
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Steps back so the next load-more asks for the same page again. Page 1 is never
                // decremented.
                if (page > 1) {
                    page--;
                }
                refreshComplete();
            }
            @Override
            public void onSuccess(String json) {
                List<DiaryAndTimeBean> pageBeans = JSONObject.parseArray(json, DiaryAndTimeBean.class);
                // Page 1 replaces the list and later pages append to it. The adapter holds this
                // same list instance, so notifyDataSetChanged is enough to show the change.
                if (page == 1) {
                    diaryAndTimeBeans.clear();
                }
                diaryAndTimeBeans.addAll(pageBeans);
                youthDiaryAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onNoData() {
                // An empty first page empties the list. An empty later page only rolls the counter
                // back: for example, an empty page 3 returns page to 2.
                if (page == 1) {
                    diaryAndTimeBeans.clear();
                } else {
                    page--;
                }
                youthDiaryAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onServerError() {
                if (page > 1) {
                    page--;
                }
                refreshComplete();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more indicators, since either one may have started the
     * request, and closes the dialog shown in iniData. It does nothing if the view is null.
     */
    private void refreshComplete() {
        if (xrv_diary_user != null) {
            xrv_diary_user.refreshComplete(); // 下拉刷新
            xrv_diary_user.loadMoreComplete();// 上拉加载更多
            dismissProgressdialog();
        }
    }

    /**
     * 初始化
     */
    private void initXrvDiaryUser() {
        // Created here, before the adapter, which receives this same list instance.
        diaryAndTimeBeans=new ArrayList<>();
        xrv_diary_user.setLayoutManager(new LinearLayoutManager(this));
        xrv_diary_user.setFocusableInTouchMode(false);
        xrv_diary_user.requestFocus();
        xrv_diary_user.setLoadingMoreEnabled(true);
        xrv_diary_user.setPullRefreshEnabled(true);
        youthDiaryAdapter=new YouthDiaryAdapter(this, R.layout.item_all_list_diary, diaryAndTimeBeans,this);
        xrv_diary_user.setAdapter(youthDiaryAdapter);
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_user_diary;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }
}
