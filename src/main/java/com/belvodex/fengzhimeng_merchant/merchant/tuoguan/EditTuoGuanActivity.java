/*
 * Reuses the add form to edit an existing hosting service identified by an ID passed in the
 * Intent. After the inherited views are found, the detail is fetched and its fields are copied
 * into the widgets. The parsed response also replaces the shared request bean, so the thumbnail
 * check passes without picking a new image. Submitting runs the inherited checkInfo, then posts
 * the same bean to the edit endpoint instead of the add endpoint.
 */
package com.belvodex.fengzhimeng_merchant.merchant.tuoguan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class EditTuoGuanActivity extends AddTuoGuanActivity {
     /**
      * Intent extra key under which start stores the hosting-service ID that initIntent reads.
      */
     public static final String ID="ID";

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, EditTuoGuanActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    private void initIntent(){
        Intent intent=getIntent();
        // The detail load and the retitling happen only when an ID is present. Without one, the
        // form keeps the texts set by the layout and by super.initView, and the overridden submit
        // below still targets the edit endpoint.
        if(intent.getStringExtra(ID)!=null){
            getTuoGuanInfo(intent.getStringExtra(ID));
            titlebar_tuoguan.setTitle("编辑托管服务");
            stv_ok_tuoguan.setText("确定修改");
        }
    }
    @Override
    protected void initView() {
        // The super call must come first, because initIntent writes to the title bar and button
        // that super.initView looks up.
        super.initView();
        ll_jieshao.setVisibility(View.GONE);
        initIntent();
    }

    private void getTuoGuanInfo(String id) {
        showprogressDialog();
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Hosting/getDetail")
                .setParams("hc_id",id)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String json) {
                        dismissProgressDialog();
                        // The parsed detail replaces the inherited request bean. Any response
                        // fields the form does not overwrite stay in the bean and are sent back
                        // with the edit request.
                        tuoGuanUpBean =JSON.parseObject(json,TuoGuanUpBean.class);
                        // A null parse result means there is nothing to show. The user is told to
                        // go back, and the form stays empty.
                        if(tuoGuanUpBean!=null){
                            String title =tuoGuanUpBean.getTitle();
                            String img =tuoGuanUpBean.getImg();
                            String month_price =tuoGuanUpBean.getMonth_price();
                            String day_price =tuoGuanUpBean.getDay_price();
                            String tui_price = tuoGuanUpBean.getTui_price();
                            String no_days=tuoGuanUpBean.getNo_days();
                            String refunds=tuoGuanUpBean.getRefunds();
                            det_title_tuoguan.setEdittext(title);
                            it_suoluetu_tuoguan.setImagePath(img);
                            set_zongzifei_tuoguan.setEdittext(month_price);
                            set_meitianzifei_tuoguan.setEdittext(day_price);
                            set_tuikuanzifei_tuoguan.setEdittext(tui_price);
                            set_bunengtuikuantianshu_tuoguan.setEdittext(no_days);
                            et_tuikuan_detail.setText(refunds);
                            et_fuwuxiangqing.setText(tuoGuanUpBean.getContent());
                        }
                        else {
                            ToastUtils.showMessage("数据初始化失败，请返回重试");
                        }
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
    protected void addAndEditTuoGuan() {
        showprogressDialog();
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Hosting/edit")
                .setObjectParams(tuoGuanUpBean)
                .build()
                .AsynPostByBean(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String json) {
                        dismissProgressDialog();
                        ToastUtils.showMessage("编辑成功");
                        EventBus.getDefault().post(new EventBusBundle(TuoGuanActivity.NOTIFY_TUOGUAN, ""));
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
