/*
 * Membership purchase screen. ListManager loads the tier list from "ManagedClient/Vip/MemberList"
 * into MemberAdapter, with paging and pull-to-refresh turned off. Tapping a tier opens a bottom
 * popup that shows the tier's title, the stored phone and the price, plus two pay buttons. pay
 * asks the server for an order for that tier and hands the raw reply to WxUtils for type "2" or to
 * ZFBUtils for type "1". The outcome arrives as an EventBus event keyed NOTIFY_PAY_SUCCESS or
 * NOTIFY_PAY_FAIL; success refreshes other screens and closes this one.
 */
package com.belvodex.fengzhimeng_merchant.merchant.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.ListManager;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.wxapi.WxUtils;
import com.belvodex.fengzhimeng_merchant.zfbapi.ZFBUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONException;

import java.util.List;

public class MemberActivity extends BaseActivity {
    /**
     * 支付成功
     */
    public static final String NOTIFY_PAY_SUCCESS = "NOTIFY_PAY_SUCCESS";

    /**
     * 支付失败
     */
    public static final String NOTIFY_PAY_FAIL = "NOTIFY_PAY_FAIL";
    /**
     * Replaced on every tier tap; kept so onDestroy can dismiss whichever popup is still showing.
     */
    PopupWindow popupWindow;
    private XRecyclerView xrv_member;
    private TextView tv_current_member;
    private ListManager<MemberBean> listManager;
    public static void start(Context context){
        context.startActivity(new Intent(context,MemberActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        // onDestroy unregisters this. Both subscriber methods see every EventBusBundle and filter
        // it by key.
        EventBus.getDefault().register(this);
        initView();
        initData();

    }

    public void getBuyPopu(View view, MemberBean memberBean) {
        // Final so the two pay-button listeners can capture the tier id.
        final String lid = memberBean.getLid();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popu_member, null);
        TextView tv_type_member = ((TextView) contentView.findViewById(R.id.tv_type_member));
        TextView tv_phone_member = ((TextView)contentView.findViewById(R.id.tv_phone_member));
        TextView tv_price_member = ((TextView)contentView.findViewById(R.id.tv_price_member));
        String money = memberBean.getMoney();

        String title = memberBean.getTitle();
        tv_type_member.setText(title);
        tv_phone_member.setText(AppSetting.getString("USER_PHONE"));
        tv_price_member.setText(money);
        ((TextView) contentView.findViewById(R.id.tv_zfb_member)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay("1", lid);
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_wx_member)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay("2", lid);
            }
        });
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the popup or the back key dismiss it; ColorDrawable(0) is fully transparent.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the activity to 30% opacity behind the popup; the dismiss listener puts the alpha
        // back to 1.
        layoutParams.alpha = 0.3f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // The anchor view only supplies the window token; the popup sits at the bottom of the
        // screen.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initView() {
        xrv_member = (XRecyclerView)findViewById(R.id.xrv_member);
        tv_current_member = ((TextView)findViewById(R.id.tv_current_member));
        // Shows the stored USER_LEVEL string as it is.
        tv_current_member.setText(AppSetting.getString("USER_LEVEL"));
    }

    public void initData() {
        listManager = new ListManager<>(this);
        listManager.setRecyclerView(xrv_member)
                .setLayoutManagerType(1)
                .setParamsObject(new Object())
                .setAdapter(new MemberAdapter(this, listManager.getAllList()))
                .setUrl("ManagedClient/Vip/MemberList")
                .isLoadMore(false)
                .isPullRefresh(false)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String data) {
                        //获取实体类
                        List<MemberBean> list = JSONObject.parseArray(data, MemberBean.class);
                        //传递给自动加载器
                        return ListManager.getJSONArrayFromList(list);
                    }
                })
                .setOnItemClickListener(new ListManager.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int postion) {
                        // Indexes ListManager's full list, the same list handed to MemberAdapter
                        // above.
                        MemberBean memberBean = listManager.getAllList().get(postion);
                        getBuyPopu(xrv_member, memberBean);
                    }

                    @Override
                    public void OnItemLongClick(int postion) {

                    }
                })
                .run();
    }

    private void pay(final String pay_type, String lid) {
        // Each of the four callbacks below dismisses this dialog. The popup stays open; after a
        // success event the activity finishes and onDestroy dismisses it.
        showprogressDialog();
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/vip/pay")
                .setParams("lid", lid)
                .setParams("pay_type", pay_type)
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {




             @Override
             public void onSuccess(String result) {

                 dismissProgressDialog();
                 // A pay_type other than "1" or "2" leaves the reply unused. A JSONException from
                 // WXPay is only logged, and no pay-fail event is posted here.
                 if (pay_type.equals("2")) {
                     try {
                         WxUtils.getInstance().WXPay(result);
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                 } else if (pay_type.equals("1")) {
                     ZFBUtils zfbUtils = new ZFBUtils(MemberActivity.this);
                     zfbUtils.startZfb(result);
                 }
             }

             @Override
             public void onNoData() {
                 dismissProgressDialog();
             }

             @Override
             public void onNetWorkError() {

                 dismissProgressDialog();
             }

             @Override
             public void onServerError() {
                 dismissProgressDialog();
             }
         });
    }

    @Subscribe
    public void notifyPaySuccess(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_PAY_SUCCESS)) {
            ToastUtils.showMessage("支付成功");
            // Tells other screens to reload user info and merchant info ("shangjia_info" is the
            // same key MainActivity2's tabs post), then closes this screen.
            EventBus.getDefault().post(new EventBusBundle("NOTIFY_USERINFO", ""));
            EventBus.getDefault().post(new EventBusBundle("shangjia_info", ""));
            finish();
        }
    }

    @Subscribe
    public void notifyPayFail(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_PAY_FAIL)) {
            ToastUtils.showMessage("支付失败");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a popup that is still showing keeps its window from outliving the activity.
        EventBus.getDefault().unregister(this);
        if (popupWindow != null && popupWindow.isShowing()) {

            popupWindow.dismiss();

        }
        popupWindow = null;
    }
}
