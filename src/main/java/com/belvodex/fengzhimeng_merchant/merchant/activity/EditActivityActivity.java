/*
 * Reuses the activity-publishing screen to edit an existing activity. start puts the activity id
 * into the intent. initView then hides the promotion-content section, loads that activity and sets
 * the submit button's click handler. getActivity posts the id to the detail endpoint, parses the
 * reply into the inherited activityUpBean and fills the field views from it. EditcheckInfo checks
 * the fields in order and copies each one into that same bean. When every check passes,
 * EditActivity posts the bean to the edit endpoint, broadcasts a refresh event and closes the
 * screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
import com.belvodex.fengzhimeng_merchant.common.utils.TimeUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;

import de.greenrobot.event.EventBus;

/**
 * 活动发布的编辑
 */

public class EditActivityActivity extends AddActivityActivity {


    /**
     * Intent extra key under which start passes the activity id, read back by initIntent.
     */
    public static final String AID = "AID";

    public static void start(Context context, String aid) {
        Intent intent = new Intent(context, EditActivityActivity.class);
        intent.putExtra(AID, aid);
        context.startActivity(intent);
    }

    /**
     * Without this extra, nothing is loaded and the title and button text keep the publishing
     * screen's values.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent.getStringExtra(AID) != null) {
            getActivity(intent.getStringExtra(AID));
            titlebar_activity.setTitle("编辑活动");
            stv_ok_activity.setText("确定修改");
        }
    }


    /**
     * super.initView must run first so the inherited views exist. editData runs last so the
     * listener it sets on the submit button overrides any listener the parent attached.
     */
    @Override
    protected void initView() {
        super.initView();
        //编辑活动不需要发布活动宣传内容
        ll_huodongneirong.setVisibility(View.GONE);
        initIntent();
        editData();
    }

    private void editData() {
        stv_ok_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditcheckInfo();

            }
        });
    }




    //获取活动信息数据
    private void getActivity(String aid) {
        // Every one of the four callbacks dismisses this dialog, so it closes whether the request
        // succeeds or fails.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Activity/getDetail")
                .setParams("aid", aid)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String content) {
                dismissProgressDialog();
                // Replaces the inherited bean with the server's copy. Fields that are not edited
                // on screen stay in it and are sent back unchanged by EditActivity.
                activityUpBean = JSON.parseObject(content, ActivityUpBean.class);
                String title = activityUpBean.getTitle();
                String img = activityUpBean.getImg();
                String money = activityUpBean.getMoney();
                String people_num = activityUpBean.getPeople_num();
                String end_time = activityUpBean.getEnd_time();
                String start = activityUpBean.getStart();
                String end = activityUpBean.getEnd();
                String cate_name = activityUpBean.getCate_name();
                String address = activityUpBean.getAddress();
                set_huodongaddress.setContent(address);
                det_huodongbiaoti.setEdittext(title);
                it_huodongsuoluetu.setImagePath(img);
                at_type_activity.setContent(cate_name);
                // The fee choice is set only when money is numeric. For example, "0" or "0.00"
                // selects the second choice and hides the fee field, while "25" selects the first
                // choice and shows 25. A non-numeric value leaves both views as the parent set
                // them.
                if (XStringUtils.isStringAreNum(money)) {
                    if (Float.parseFloat(money) == 0) {
                        cg_mianfei_activity.setChooseSecond();
                        set_shoufeibiaozhun.setVisibility(View.GONE);//不显示收费标准
                    } else {
                        cg_mianfei_activity.setChooseFirst();
                        set_shoufeibiaozhun.setVisibility(View.VISIBLE);
                        set_shoufeibiaozhun.setEdittext(money);
                    }
                }
                // The name shown comes from the logged-in user in CommonData, not from the reply.
                fabu_activity_shangjia_name.setText(CommonData.getUserName());
                set_huodongrenshu.setEdittext(people_num);
                at_jiezhishijian.setContent(end_time);
                at_start_shijian.setContent(start);
                at_end_shijian.setContent(end);
            }

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
            }
        });

    }




    /**
     * 检测发布的活动信息信息
     */


    public void EditcheckInfo() {
        // Each field is written into activityUpBean as soon as it passes, so a later failure
        // leaves the earlier fields already updated in the bean.
        String title = det_huodongbiaoti.getContent();
        if (XStringUtils.isEmpty(title)) {
            ToastUtils.showMessage("活动标题不能为空");
            return;
        } else activityUpBean.setTitle(title);

        // The image is read from the bean rather than from a view, so the image path loaded by
        // getActivity satisfies this check without a new pick.
        if (XStringUtils.isEmpty(activityUpBean.getImg())) {
            ToastUtils.showMessage("活动缩略图不能为空");
            return;
        } else
        if (at_type_activity.getContent().equals("请选择分类")) {
            ToastUtils.showMessage("分类不能为空");
            return;
        }
        // Fee field visibility stands in for the paid choice: a visible field requires a fee, and
        // a hidden field stores "0".
        if (set_shoufeibiaozhun.getVisibility() == View.VISIBLE) {

            String smoney = set_shoufeibiaozhun.getContent();
            if (XStringUtils.isEmpty(smoney)) {
                ToastUtils.showMessage("收费标准不能为空");
                return;
            } else {
                activityUpBean.setMoney(smoney);
            }
        } else {
            activityUpBean.setMoney("0");

        }


        String renshu = set_huodongrenshu.getContent();
        if (XStringUtils.isEmpty(renshu)) {
            ToastUtils.showMessage("活动人数不能为空");
            return;
        } else
            activityUpBean.setPeople_num(renshu);


        String deadline = at_jiezhishijian.getContent();
        if (deadline.equals("请选择报名截止时间")) {
            ToastUtils.showMessage("截止时间不能为空");
            return;
        } else
            activityUpBean.setEnd_time(deadline);

        String start = at_start_shijian.getContent();
        if (start.equals("请选择活动开始时间")) {
            ToastUtils.showMessage("活动开始时间不能为空");
            return;
        } else
            activityUpBean.setStart(start);

        String end = at_end_shijian.getContent();
        if (end.equals("请选择活动结束时间")) {
            ToastUtils.showMessage("活动结束时间不能为空");
            return;
        } else
            activityUpBean.setEnd(end);

        // A result of 1 from compareTime rejects the start and end pair; any other result lets
        // validation continue.
        if (TimeUtils.compareTime(start, end) == 1) {
            ToastUtils.showMessage("开始时间不能晚于结束时间");
            return;
        }

        String address = set_huodongaddress.getContent();
        if (address.equals("请选择活动地址")) {
            ToastUtils.showMessage("活动地址不能为空");
            return;
        } else activityUpBean.setAddress(address);
        EditActivity();
    }




    //商家编辑活动
    protected void EditActivity() {
        DebugLog.v("是否走到 编辑");
        showprogressDialog();
        // Sends the whole bean as the request body through setObjectParams and AsynPostByBean,
        // unlike the detail request, which sends a single aid parameter.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Activity/edit")
                .setObjectParams(activityUpBean)
                .build();
        xRetrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String content) {
                dismissProgressDialog();
                ToastUtils.showMessage("编辑成功");
                // Posts NOTIFY_ACTIVITY with an empty payload so EventBus subscribers can refresh.
                // Only success closes the screen; on failure the dialog is dismissed and the
                // user's edits stay on screen.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_ACTIVITY",""));
                finish();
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


}
