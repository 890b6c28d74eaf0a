/*
 * Collects the details of a new hosting service on one form and posts them to the add endpoint.
 * The data comes from two places. The text widgets are read only when the confirm button is
 * pressed. The thumbnail URL is written into tuoGuanUpBean earlier, when the photo picker returns
 * an image. Permission and activity results must be forwarded to PermissionUtils and ImageChoose,
 * or the picker never runs or never delivers. The views, the bean and addAndEditTuoGuan are not
 * private, so EditTuoGuanActivity reuses the whole form and only swaps the endpoint.
 */
package com.belvodex.fengzhimeng_merchant.merchant.tuoguan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.bean.ImageBean;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.data.TestData;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CommonUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.IfDebugUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.camera.ImageChoose;
import com.belvodex.fengzhimeng_merchant.common.widget.DelEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText2;
import com.belvodex.fengzhimeng_merchant.common.widget.StrEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;

import de.greenrobot.event.EventBus;

/**
 * <pre>
 *     @desc    :添加托管页面
 * </pre>
 */

public class AddTuoGuanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Protected so that EditTuoGuanActivity can fill these widgets from the loaded detail and
     * retitle the bar and button.
     */
    protected TitleBar titlebar_tuoguan;
    protected DelEditText det_title_tuoguan;
    protected ImageText it_suoluetu_tuoguan;
    protected StrEditText set_zongzifei_tuoguan;
    protected StrEditText set_meitianzifei_tuoguan;
    protected StrEditText set_tuikuanzifei_tuoguan;
    protected StrEditText set_bunengtuikuantianshu_tuoguan;
    protected EditText et_fuwuxiangqing;
    protected EditText et_tuikuan_detail;
    protected SuperTextView stv_ok_tuoguan;
    protected SuperTextView stv_test_tuoguan;

    PermissionUtils permissionUtils;//权限管理类
    private ImageChoose imageChoose;

    /**
     * The request body that is built up step by step. The thumbnail URL lands here straight from
     * the picker, and the text fields land here during checkInfo. EditTuoGuanActivity replaces
     * this whole object with the parsed detail response.
     */
    TuoGuanUpBean tuoGuanUpBean=new TuoGuanUpBean();
    LinearLayout ll_jieshao;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddTuoGuanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtuoguan);
        // Both helpers are created before initView, because the thumbnail click listener and the
        // two result forwarders below depend on them.
        imageChoose =new ImageChoose(this);
        permissionUtils=new PermissionUtils(this);
        initView();
    }

    protected void initView() {
        titlebar_tuoguan = (TitleBar) findViewById(R.id.tutlebar_tuoguan);
        det_title_tuoguan = (DelEditText) findViewById(R.id.det_title_tuoguan);
        it_suoluetu_tuoguan = (ImageText) findViewById(R.id.it_suoluetu_tuoguan);
        it_suoluetu_tuoguan.setTitle("服务缩略图");
        // Closes the soft keyboard first, so that it does not stay over the camera or gallery
        // chooser.
        it_suoluetu_tuoguan.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                CommonUtils.hideSoft(AddTuoGuanActivity.this, stv_ok_tuoguan);
                showCamera();
            }
        });
        set_zongzifei_tuoguan = (StrEditText) findViewById(R.id.set_zongzifei_tuoguan);
        set_zongzifei_tuoguan.setTitle("总资费(月度)");
        set_zongzifei_tuoguan.setUnit("元");
        set_meitianzifei_tuoguan = (StrEditText) findViewById(R.id.set_meitianzifei_tuoguan);
        set_meitianzifei_tuoguan.setTitle("每天资费(天)");
        set_meitianzifei_tuoguan.setUnit("元");
        set_tuikuanzifei_tuoguan = (StrEditText) findViewById(R.id.set_tuikuanzifei_tuoguan);
        set_tuikuanzifei_tuoguan.setTitle("退款资费(天)");
        set_tuikuanzifei_tuoguan.setUnit("元");
        set_bunengtuikuantianshu_tuoguan = (StrEditText) findViewById(R.id.set_bunengtuikuantianshu_tuoguan);
        set_bunengtuikuantianshu_tuoguan.setTitle("月上课大于");
        set_bunengtuikuantianshu_tuoguan.setUnit("天,不予退款");
        et_tuikuan_detail = (EditText) findViewById(R.id.et_tuikuan_detail);
        et_fuwuxiangqing = (EditText) findViewById(R.id.et_fuwuxiangqing);
        stv_test_tuoguan = (SuperTextView) findViewById(R.id.stv_test_tuoguan);
        // In a non-debuggable build the fill-with-test-data button is hidden. Its click listener
        // is still attached.
        if (!IfDebugUtils.isApkDebugable(this)) {
            stv_test_tuoguan.setVisibility(View.GONE);
        }
        stv_test_tuoguan.setOnClickListener(this);
        stv_ok_tuoguan = (SuperTextView) findViewById(R.id.stv_ok_tuoguan);
        ll_jieshao= (LinearLayout) findViewById(R.id.ll_jieshao);
        stv_ok_tuoguan.setOnClickListener(this);
        // The introduction block is shown here. EditTuoGuanActivity hides it again after calling
        // this method.
        ll_jieshao.setVisibility(View.VISIBLE);
    }


    //显示相机或相册，并且做好了基本处理
    private void showCamera() {
        // The callback is registered before the request is made, so it is ready however
        // PermissionUtils reports the outcome. The chooser and the image listener are set up only
        // inside permissionSuccess.
        permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {//注册权限回调
            @Override
            public void permissionSuccess() {
                imageChoose.showChooseCarme(it_suoluetu_tuoguan);//手动选择相册或相机
                imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
                    @Override
                    public void onImageGet(String img) {
                        // The picker hands back a JSON string. Only its img field is used: it is
                        // shown in the widget and also stored on the bean, which is exactly what
                        // checkInfo later checks for the thumbnail.
                        ImageBean imageBean = JSON.parseObject(img, ImageBean.class);
                        String url = imageBean.getImg();
                        it_suoluetu_tuoguan.setImagePath(url);
                        tuoGuanUpBean.setImg(url);
                    }
                });
            }
        });
        String[] permissions = {PermissionUtils.WRITE_EXTERNAL, PermissionUtils.CAMERA};//准备权限
        permissionUtils.askActivityPermission(permissions, PermissionUtils.REQUEST_CODE);//检测权限
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer to PermissionUtils, which is what eventually triggers
        // permissionSuccess in showCamera.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImageChoose needs the camera or gallery result to produce the string delivered to
        // onImageGet.
        imageChoose.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_test_tuoguan:
                // Test data fills the title, the three prices, the day count and the service
                // details. It does not fill the thumbnail or the refund explanation, so checkInfo
                // still stops at the thumbnail check until an image is picked.
                det_title_tuoguan.setEdittext(TestData.getRandomStringTitle());
                set_zongzifei_tuoguan.setEdittext(TestData.getRandomPrice());
                set_meitianzifei_tuoguan.setEdittext(TestData.getRandomPrice());
                set_tuikuanzifei_tuoguan.setEdittext(TestData.getRandomPrice());
                set_bunengtuikuantianshu_tuoguan.setEdittext(TestData.getRandomNum());
                et_fuwuxiangqing.setText(TestData.getRandomStringMore());
                break;
            case R.id.stv_ok_tuoguan:
                checkInfo();
                break;
        }
    }


    /**
     * Checks the fields in form order and stops at the first empty one with a toast. Each value is
     * copied into the bean as soon as it passes. For example, with only the title filled in, the
     * title is stored and then the missing thumbnail stops the method. Service details is the only
     * field that may be empty. The request is sent only when every other check passes.
     */
    public void checkInfo() {
        String tilte = det_title_tuoguan.getContent();
        if (XStringUtils.isEmpty(tilte)) {
            ToastUtils.showMessage("托管标题不能为空");
            return;
        }
        tuoGuanUpBean.setTitle(tilte);

        // The thumbnail cannot be read back from the widget, so it is checked on the bean. It
        // stays empty until onImageGet, or an edit-mode detail load, sets it.
        if(XStringUtils.isEmpty(tuoGuanUpBean.getImg())){
            ToastUtils.showMessage("服务缩略图不能为空");
            return;
        }

        String zongzifei = set_zongzifei_tuoguan.getContent();
        if (XStringUtils.isEmpty(zongzifei)) {
            ToastUtils.showMessage("总资费不能为空");
            return;
        }
        tuoGuanUpBean.setMonth_price(zongzifei);

        String meiriziofei = set_meitianzifei_tuoguan.getContent();
        if (XStringUtils.isEmpty(meiriziofei)) {
            ToastUtils.showMessage("每天资费不能为空");
            return;
        }
        tuoGuanUpBean.setDay_price(meiriziofei);

        String tuikuanziofei = set_tuikuanzifei_tuoguan.getContent();
        if (XStringUtils.isEmpty(tuikuanziofei)) {
            ToastUtils.showMessage("退款资费不能为空");
            return;
        }
        tuoGuanUpBean.setTui_price(tuikuanziofei);

        String bunengtuikuantianshu = set_bunengtuikuantianshu_tuoguan.getContent();
        if (XStringUtils.isEmpty(bunengtuikuantianshu)) {
            ToastUtils.showMessage("不能退款天数不能为空");
            return;
        }
        tuoGuanUpBean.setNo_days(bunengtuikuantianshu);

        String fuwuxiangqing = et_fuwuxiangqing.getText().toString();
        tuoGuanUpBean.setContent(fuwuxiangqing);

        String tuikuanxiangqin = et_tuikuan_detail.getText().toString();
        if (XStringUtils.isEmpty(tuikuanxiangqin)) {
            ToastUtils.showMessage("退款说明不能为空");
            return;
        }
        tuoGuanUpBean.setRefunds(tuikuanxiangqin);

        addAndEditTuoGuan();

    }
    /**
     * Protected so that EditTuoGuanActivity can override it with the edit endpoint while reusing
     * checkInfo unchanged. Every one of the four callbacks closes the progress dialog. Only
     * success leaves the screen. On any failure the form keeps its input so the user can submit
     * again.
     */
    protected void addAndEditTuoGuan(){
        showprogressDialog();
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Hosting/add")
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
                        ToastUtils.showMessage("添加成功");
                        // This event key is what makes the list screen refresh itself before this
                        // activity finishes.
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
