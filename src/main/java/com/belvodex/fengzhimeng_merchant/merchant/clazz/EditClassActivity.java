/*
 * Reuses the add-course form from AddClassActivity to edit an existing course. start() passes the
 * course id as an intent extra. The overridden initView hides one section and, when the id is
 * present, retitles the screen and loads the course detail into classUpBean and the form fields.
 * The overridden addAndEditClass posts classUpBean to the edit endpoint. On success it posts
 * NOTIFY_CLAZZ so that ClassActivity refreshes, then closes this screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class EditClassActivity extends AddClassActivity
{
    /**
     * Intent extra key that carries the course id from start() to initIntent().
     */
    public static final String ID = "ID";

    public static void start(Context context, String ec_id)
    {
        Intent intent = new Intent(context, EditClassActivity.class);
        intent.putExtra(ID, ec_id);
        context.startActivity(intent);
    }

    private void initIntent()
    {
        Intent intent = getIntent();
        // Without the extra, no detail is loaded and the title and button text stay as the parent
        // form set them.
        if (intent.getStringExtra(ID) != null)
        {
            getClassInfo(intent.getStringExtra(ID));
            titlebar_class.setTitle("编辑课程");
            stv_ok_class.setText("确定修改");
        }
    }

    @Override
    protected void initView()
    {
        // The parent's setup runs first, because clazz_jieshao and the views that initIntent
        // changes are inherited fields used right after it.
        super.initView();
        clazz_jieshao.setVisibility(View.GONE);
        initIntent();
    }

    private void getClassInfo(String ec_id)
    {
        // The progress dialog is shown before the request and dismissed in every callback:
        // success, no data, network error or server error.
        showprogressDialog();
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Course/getDetail")
                .setParams("ec_id", ec_id)
                .build().AsynPost(new XRetrofitUtils.OnResultListener()
        {
            @Override
            public void onNetWorkError()
            {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String Data)
            {
                dismissProgressDialog();
                // Replaces the inherited classUpBean with the server's copy, so a later submit
                // sends this object, including fields the form does not display. A response that
                // parses to no object takes the else branch.
                classUpBean = JSON.parseObject(Data, ClassUpBean.class);
                if (classUpBean!=null)
                {
                    String title = classUpBean.getTitle();
                    String img = classUpBean.getImg();
                    String grade = classUpBean.getGrade();
                    String sub2 = classUpBean.getSub2();
                    final String price = classUpBean.getPrice();
                    final String total_class = classUpBean.getTotal_class();
                    final String tui_price = classUpBean.getTui_price();
                    final String no_class = classUpBean.getNo_class();
                    String refunds = classUpBean.getRefunds();
                    // Writes each server field into its matching form widget, so the user starts
                    // editing from the stored values.
                    det_title_class.setEdittext(title);
                    it_suoluetu_class.setImagePath(img);
                    at_kemu_class.setContent(sub2);
                    at_nianji_class.setContent(grade);
                    set_zongkeshi_class.setEdittext(total_class);
                    set_zongfeiyong_class.setEdittext(price);
                    set_danjietuikuan_class.setEdittext(tui_price);
                    set_bunengtuikuankeshi_class.setEdittext(no_class);
                    et_tuikuan_detail.setText(refunds);
                    et_kechengxiangqing.setText(classUpBean.getContent());
                }else
                {
                    ToastUtils.showMessage("数据初始化失败，请返回重试");
                }
            }

            @Override
            public void onNoData()
            {
                dismissProgressDialog();
                ToastUtils.showMessage("数据初始化失败，请返回重试");
            }

            @Override
            public void onServerError()
            {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void addAndEditClass()
    {
        // Sends the whole classUpBean as the request body through AsynPostByBean, rather than as
        // single named parameters as the detail request does.
        showprogressDialog();
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Course/edit")
                .setObjectParams(classUpBean)
                .build().AsynPostByBean(new XRetrofitUtils.OnResultListener()
        {
            @Override
            public void onNetWorkError()
            {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String Data)
            {
                dismissProgressDialog();
                ToastUtils.showMessage("编辑成功");
                // The event is posted before finish(), so a registered ClassActivity reloads its
                // list as this screen closes.
                EventBus.getDefault().post(new EventBusBundle(ClassActivity.NOTIFY_CLAZZ, ""));
                finish();
            }

            @Override
            public void onNoData()
            {
                dismissProgressDialog();
            }

            @Override
            public void onServerError()
            {
                dismissProgressDialog();
            }
        });
    }
}
