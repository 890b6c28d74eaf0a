/*
 * Shows the detail of one activity, identified by the aid passed to start. On creation it reads
 * the extras, posts the aid to the getDetail endpoint, and on success fills the ActivityItem
 * header and renders the returned HTML content in a WebView. The IS_FINISH flag decides whether
 * the header shows its video part: "2" shows it and any other value hides it. Tapping stv_activity
 * opens the in-app web view at the huodong address followed by the stored aid.
 */
package com.belvodex.fengzhimeng_merchant.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.webview.WebViewActivity;
import com.belvodex.fengzhimeng_merchant.common.widget.ActivityItem;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

public class ActivityDetialActivity extends BaseActivity implements View.OnClickListener {


    private static final String AID = "AID";
    private static final String IS_FINISH = "IS_FINISH";
    private ActivityItem ai_detial;
    private TextView tv_activity;
    private SuperTextView stv_activity;
    WebView item_activity_webview;

    /**
     * Both values travel as string extras. The list fragments in this package pass "1" for ongoing
     * entries and "2" for finished ones.
     */
    public static void start(Context context, String aid,String flag) {
        Intent intent = new Intent(context, ActivityDetialActivity.class);
        intent.putExtra(AID, aid);
        intent.putExtra(IS_FINISH, flag);
        context.startActivity(intent);
    }

    int isFinished;
    private void initIntent() {
        Intent intent = getIntent();
        // Both extras are required. If either is missing, no request is sent and activityId stays null.
        if (intent.getStringExtra(AID) != null&&intent.getStringExtra(IS_FINISH) != null) {
            String aid = intent.getStringExtra(AID);
            String isfinished = intent.getStringExtra(IS_FINISH);
            getActivity(aid,isfinished);
            activityId = aid;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitydetial);
        // The request is sent before initView assigns the views, so the success callback depends
        // on the response arriving after onCreate has returned.
        initIntent();
        initView();
    }

    private void initView() {
        ai_detial = ((ActivityItem) findViewById(R.id.ai_detial));
        tv_activity = ((TextView) findViewById(R.id.tv_activity));
        tv_activity.setVisibility(View.VISIBLE);
        stv_activity = ((SuperTextView) findViewById(R.id.stv_activity));
        stv_activity.setOnClickListener(this);
        item_activity_webview = ((WebView) findViewById(R.id.item_activity_webview));
    }

    String activityId;
    /**
     * flag is the IS_FINISH extra. It is never null here because initIntent checks it before calling.
     */
    private void getActivity(String aid, final String flag) {
        showprogressDialog();
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Activity/getDetail")
                .setParams("aid", aid)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {

                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Each of the four outcomes dismisses the progress dialog that was shown
                        // before the request, so no outcome leaves it on screen.
                        dismissProgressDialog();
                        ActivityListBean activityListBean = JSON.parseObject(s,ActivityListBean.class);
                        ai_detial.setData(activityListBean);
                        // The item's own button is always hidden on this screen, whatever the flag
                        // says.
                        ai_detial.isShowButton(false);
                        if (flag.equals("2")) {
                            ai_detial.isShowVideo(true);
                        }else {
                            ai_detial.isShowVideo(false);
                        }
                        // The inline style removes padding and margins and scales images to the
                        // page width, so server HTML fits the screen. The base URL lets relative
                        // links and images in the content resolve.
                        item_activity_webview.loadDataWithBaseURL("http://www.shop.example/","<style> p{padding:0px; margin:0px;} img{ width:100% !important; height:auto; padding:0px; margin:0px; } body{padding:0px; margin:0px; !important}</style>" + activityListBean.getContent() ,"text/html", "utf-8", null);
                    }

                    @Override
                    public void onNoData() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.stv_activity:
                // activityId is set in initIntent only when both extras are present, and it is
                // appended directly to the huodong prefix.
                WebViewActivity.start(this,new CommonUrl().huodong + activityId);
                break;
        }
    }
}
