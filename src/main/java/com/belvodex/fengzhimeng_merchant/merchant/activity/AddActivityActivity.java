/*
 * Runs the screen where a merchant fills in a new activity form and posts it to the server.
 * onCreate registers for EventBus events and starts loading the category list in the background.
 * Clicks go through onClick to the image picker, city picker, category popup or date-then-time
 * dialogs, each gated by permission requests where needed. The chosen address comes back as an
 * EventBus event handled by notifyAddress. activityUpBean is shared state filled from several
 * places, and checkInfo validates the form and completes it before addAndEditActivity submits it.
 */
package com.belvodex.fengzhimeng_merchant.merchant.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.bean.ImageBean;
import com.belvodex.fengzhimeng_merchant.common.citypicker.CityPickerActivity;
import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.data.TestData;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.IfDebugUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.TimeUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.camera.ImageChoose;
import com.belvodex.fengzhimeng_merchant.common.widget.ArrorText;
import com.belvodex.fengzhimeng_merchant.common.widget.ChooseGroup;
import com.belvodex.fengzhimeng_merchant.common.widget.DelEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText2;
import com.belvodex.fengzhimeng_merchant.common.widget.StrEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The image path, category id, area code and coordinates reach activityUpBean from callbacks as
 * the user picks them. checkInfo writes the remaining fields only when the submit button is
 * pressed.
 */
public class AddActivityActivity extends BaseActivity implements View.OnClickListener {
    protected TitleBar titlebar_activity;
    protected DelEditText det_huodongbiaoti;
    protected ImageText it_huodongsuoluetu;
    protected LinearLayout ll_huodongneirong;
    protected ArrorText at_type_activity, set_huodongaddress;
    protected StrEditText set_shoufeibiaozhun, set_huodongrenshu;
    protected TextView fabu_activity_shangjia_name;
    protected ArrorText at_jiezhishijian, at_start_shijian, at_end_shijian;
    protected DelEditText det_huodongshangjia;
    protected ImageChoose imageChoose;
    /**
     * Each request registers its success listener just before asking for permissions. The listener
     * only runs because onRequestPermissionsResult forwards the result here.
     */
    PermissionUtils permissionUtils;
    /**
     * Stays empty until the category request succeeds. The popup refuses to open while it is
     * empty, and the adapter is handed this same list instance.
     */
    protected List<ActivityClassBean> activityClassBeans = new ArrayList<>();
    protected ChooseGroup cg_mianfei_activity;
    protected EditText et_huodongneirong;
    protected SuperTextView stv_ok_activity, stv_test_activity;
    //经纬度adcode地址
    public static final String NOTIFY_ADDRESS = "NOTIFY_ADDRESS_ADD_ACTIVITY";
    /**
     * Bundle keys that notifyAddress reads for the coordinates, area code and readable address.
     * The sender of the NOTIFY_ADDRESS event must put its values under these exact keys.
     */
    public static final String NOTIFY_ADDRESS_JINGWEI = "NOTIFY_ADDRESS_JINGWEI";
    public static final String NOTIFY_ADDRESS_ADCODE = "NOTIFY_ADDRESS_ADCODE";
    public static final String NOTIFY_ADDRESS_ADDRESS = "NOTIFY_ADDRESS_ADDRESS";
    /**
     * Request body for the add call, accumulated field by field across the user's picks and
     * checkInfo.
     */
    protected ActivityUpBean activityUpBean = new ActivityUpBean();

    public static void start(Context context) {
        Intent starter = new Intent(context, AddActivityActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity);
        // Needed so notifyAddress receives the address chosen in CityPickerActivity; it is
        // balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        imageChoose = new ImageChoose(this);
        permissionUtils = new PermissionUtils(this);
        // currentPosition is static and so outlives any earlier instance of this screen. It is
        // reset here so an old selection does not carry over into the category list.
        ActivityClassAdapter.currentPosition = -1;
        initView();
        // Started early so the category list is usually ready by the time the user opens the
        // popup.
        getActivityClass();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what lets the listener registered just before askActivityPermission fire.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image chooser receives its camera or gallery result here and then calls its
        // OnGetImageListener.
        imageChoose.onActivityResult(requestCode, resultCode, data);
    }


    protected void initView() {
        titlebar_activity = findViewById(R.id.titlebar_activity);

        det_huodongbiaoti = findViewById(R.id.det_huodongbiaoti);
        it_huodongsuoluetu = findViewById(R.id.it_huodongsuoluetu);
        ll_huodongneirong = findViewById(R.id.ll_huodongneirong);
        it_huodongsuoluetu.setTitle("活动缩略图");
        it_huodongsuoluetu.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {

                // The chooser is shown only after both permissions are granted. The picked image
                // arrives as a JSON string holding an ImageBean.
                permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
                    @Override
                    public void permissionSuccess() {
                        imageChoose.showChooseCarme(it_huodongsuoluetu);
                        imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
                            @Override
                            public void onImageGet(String imageStr) {
                                ImageBean imageUrlJson = JSON.parseObject(imageStr, ImageBean.class);
                                String img = imageUrlJson.getImg();
                                it_huodongsuoluetu.setImagePath(img);
                                // checkInfo reads the thumbnail from the bean, not from the view,
                                // so this assignment is what satisfies the thumbnail check.
                                activityUpBean.setImg(img);

                            }
                        });
                    }
                });
                String[] permission = new String[]{PermissionUtils.WRITE_EXTERNAL, PermissionUtils.CAMERA};
                permissionUtils.askActivityPermission(permission, PermissionUtils.REQUEST_CODE);


            }
        });
        at_type_activity = findViewById(R.id.at_type_activity);// 分类
        set_huodongaddress = findViewById(R.id.set_huodongaddress);
        cg_mianfei_activity = findViewById(R.id.cg_mianfei_activity);

        cg_mianfei_activity.setFirstTitle("是");
        cg_mianfei_activity.setSecondTitle("否");
        // "是" (yes) shows the fee field and "否" (no) hides it. checkInfo uses that visibility, not
        // the field's text, to decide whether a fee is sent. set_shoufeibiaozhun is assigned a few
        // lines later, which works because these callbacks only run after initView returns.
        cg_mianfei_activity.setOnBtnClickListener(new ChooseGroup.OnBtnClickListener() {
            @Override
            public void OnFirstClicke() {

                set_shoufeibiaozhun.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnSecondClicke() {
                set_shoufeibiaozhun.setVisibility(View.GONE);
                // Resets the visible text only. While the field is hidden, checkInfo sends "0" no
                // matter what it holds.
                set_shoufeibiaozhun.setEdittext("0.00");
            }

        });
        set_shoufeibiaozhun = findViewById(R.id.set_shoufeibiaozhun);
        set_shoufeibiaozhun.setUnit("元/人");
        fabu_activity_shangjia_name = findViewById(R.id.fabu_activity_shangjia_name);
        fabu_activity_shangjia_name.setText(CommonData.getUserName());

        set_huodongrenshu = findViewById(R.id.set_huodongrenshu);

        at_jiezhishijian = findViewById(R.id.at_jiezhishijian);
        at_start_shijian = findViewById(R.id.at_start_shijian);
        at_end_shijian = findViewById(R.id.at_end_shijian);
        et_huodongneirong = findViewById(R.id.et_huodongneirong);
        stv_test_activity = findViewById(R.id.stv_test_activity);
        // The test-data button is hidden on non-debuggable builds but still keeps its click
        // listener.
        if (!IfDebugUtils.isApkDebugable(this)) {
            stv_test_activity.setVisibility(View.GONE);
        }
        stv_test_activity.setOnClickListener(this);
        stv_ok_activity = findViewById(R.id.stv_ok_activity);

        set_huodongaddress.setOnClickListener(this);
        stv_ok_activity.setOnClickListener(this);
        at_type_activity.setOnClickListener(this);
        at_jiezhishijian.setOnClickListener(this);
        at_start_shijian.setOnClickListener(this);
        at_end_shijian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_type_activity:// 分类
                getActivityClassPopu(at_type_activity);

                break;
            case R.id.set_huodongaddress:
                // Storage and location permissions are requested before the city picker opens. The
                // picked address comes back asynchronously through notifyAddress, not as an
                // activity result.
                permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
                    @Override
                    public void permissionSuccess() {
                        CityPickerActivity.start(AddActivityActivity.this);
                    }
                });
                String permission[] = new String[]{PermissionUtils.WRITE_EXTERNAL, PermissionUtils.LOCATION};
                permissionUtils.askActivityPermission(permission, PermissionUtils.REQUEST_CODE);


                break;
            case R.id.stv_ok_activity:
                checkInfo();
                break;
            case R.id.stv_test_activity:
                // Fills only the text fields with random data. The image, category, times and
                // address still have to be picked by hand before checkInfo passes.
                det_huodongbiaoti.setEdittext(TestData.getRandomStringTitle());
                set_shoufeibiaozhun.setEdittext(TestData.getRandomPrice());
                set_huodongrenshu.setEdittext(TestData.getRandomNum());
                et_huodongneirong.setText(TestData.getRandomStringMore());
                break;
            case R.id.at_jiezhishijian:
                // The type code (0 = signup deadline, 1 = start, 2 = end) is carried through
                // showTimePicker to choose which field receives the result.
                showDataPicker(0);
                break;
            case R.id.at_start_shijian:
                showDataPicker(1);
                break;
            case R.id.at_end_shijian:
                showDataPicker(2);
                break;

        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. Fields that
     * passed are already copied into activityUpBean, so a failed attempt leaves them set. Unpicked
     * pickers are detected by comparing their text with the exact prompt string they show.
     */
    public void checkInfo() {
        String tilte = det_huodongbiaoti.getContent();//标题
        if (XStringUtils.isEmpty(tilte)) {
            ToastUtils.showMessage("活动标题不能为空");
            return;
        }
        activityUpBean.setTitle(tilte);
        String img = activityUpBean.getImg();// 缩略图
        if (XStringUtils.isEmpty(img)) {
            ToastUtils.showMessage("活动缩略图不能为空");
            return;

        }
        String fenlei = at_type_activity.getContent();// 分类
        // Depends on the view still showing exactly this prompt when no category was clicked. Any
        // change to the prompt text would let an empty category through.
        if (fenlei.equals("请选择分类")) {
            ToastUtils.showMessage("分类不能为空");
            return;
        }
        if (set_shoufeibiaozhun.getVisibility() == View.VISIBLE) {
            String moneyBz = set_shoufeibiaozhun.getContent();//收费标准
            if (XStringUtils.isEmpty(moneyBz)) {
                ToastUtils.showMessage("收费标准不能为空");
                return;

            }
            activityUpBean.setMoney(moneyBz);
        } else {
            // The bean gets "0" here, while the hidden field shows "0.00".
            activityUpBean.setMoney("0");
        }


        String huodongrenshu = set_huodongrenshu.getContent();
        if (XStringUtils.isEmpty(huodongrenshu)) {
            ToastUtils.showMessage("活动人数不能为空");

            return;
        }
        activityUpBean.setPeople_num(huodongrenshu);
        String jiezhishijian = at_jiezhishijian.getContent();
        if (jiezhishijian.equals("请选择报名截止时间")) {
            ToastUtils.showMessage("截止时间不能为空");

            return;
        }
        activityUpBean.setEnd_time(jiezhishijian);
        String kaishishijian = at_start_shijian.getContent();
        if (kaishishijian.equals("请选择活动开始时间")) {
            ToastUtils.showMessage("活动开始时间不能为空");
            return;
        }
        activityUpBean.setStart(kaishishijian);
        String jieshushijian = at_end_shijian.getContent();
        if (jieshushijian.equals("请选择活动结束时间")) {
            ToastUtils.showMessage("活动结束时间不能为空");
            return;

        }
        activityUpBean.setEnd(jieshushijian);
        // Only a compareTime result of 1 is rejected, so equal start and end times pass. The
        // signup deadline is never compared with either time.
        if (TimeUtils.compareTime(kaishishijian, jieshushijian) == 1) {
            ToastUtils.showMessage("开始时间不能晚于结束时间");
            return;
        }
        String neirong = et_huodongneirong.getText().toString();//内容
        if (XStringUtils.isEmpty(neirong)) {
            ToastUtils.showMessage("活动内容不能为空");
            return;
        }
        activityUpBean.setContent(neirong);
        String address = set_huodongaddress.getContent();
        // Only the displayed text is checked; area_code and a_xy in the bean are set solely by
        // notifyAddress.
        if (address.equals("请选择活动地址")) {
            ToastUtils.showMessage("活动地址不能为空");

            return;
        }
        activityUpBean.setAddress(address);

        addAndEditActivity();
    }

    private void getActivityClass() {
        // onNoData and onServerError do nothing, so on those outcomes the list stays empty and the
        // popup keeps showing its "not ready" toast.
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Activity/getActivityCate")
                .setParams("none", "")
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onServerError() {

                    }

                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        List<ActivityClassBean> loadedBeans = JSON.parseArray(data, ActivityClassBean.class);
                        // Clearing and refilling keeps the same list object, so any adapter
                        // already holding it sees the new items.
                        activityClassBeans.clear();
                        activityClassBeans.addAll(loadedBeans);

                    }
                });


    }

    public void getActivityClassPopu(View controlView) {
        // Without categories the popup would be empty, so the user is told to retry instead.
        if (activityClassBeans != null && activityClassBeans.size() > 0) {


            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //父布局
            View parent = mLayoutInflater.inflate(R.layout.popu_nianji, null);
            TextView ivBack = (TextView) parent.findViewById(R.id.iv_back);
            TextView tv_title_popu = (TextView) parent.findViewById(R.id.tv_title_popu);
            tv_title_popu.setText("选择分类");
            RecyclerView rv_nianji = (RecyclerView) parent.findViewById(R.id.rv_nianji);
            rv_nianji.setLayoutManager(new LinearLayoutManager(this));
            final ActivityClassAdapter activityClassAdapter = new ActivityClassAdapter(this, activityClassBeans);
            rv_nianji.setAdapter(activityClassAdapter);
            activityClassAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void click(int position) {
                    // Sets the visible name and the bean's cate_id together. It then stores the
                    // position in the static field and refreshes the list so the selection mark
                    // moves. The popup stays open until the back button or an outside touch closes
                    // it.
                    at_type_activity.setContent(activityClassBeans.get(position).getName());
                    activityUpBean.setCate_id(activityClassBeans.get(position).getCate_id());
                    ActivityClassAdapter.currentPosition = position;
                    activityClassAdapter.notifyDataSetChanged();


                }
            });

            //声明弹框
            final PopupWindow popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置焦点
            popupWindow.setFocusable(true);
            // 点击外部可关闭
            popupWindow.setOutsideTouchable(true);
            //设置背景透明度
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            // Dims the whole screen while the popup is up; onDismiss restores the alpha to 1
            // however the popup closes.
            wl.alpha = 0.3f;
            getWindow().setAttributes(wl);

            //设置背景
            ColorDrawable dw = new ColorDrawable(0);
            // A transparent background drawable is what lets outside touches dismiss a PopupWindow
            // on older Android versions.
            popupWindow.setBackgroundDrawable(dw);
            //监听事件消失
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams wl = getWindow().getAttributes();
                    wl.alpha = 1f;
                    getWindow().setAttributes(wl);
                }
            });
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            //引入android.R.style.Animation_InputMethod动画
            popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);

            //从底部弹出
            popupWindow.showAtLocation(controlView, Gravity.BOTTOM, 0, 0);

        } else {
            // Shown when the category request has not finished or returned nothing.
            ToastUtils.showMessage("分类数据初始化未完成，请稍后再试");
        }
    }

    /**
     * One buffer is shared by the date and time dialogs. showDataPicker clears it, onDateSet
     * appends the date and onTimeSet appends the time, so only one pick can be in progress at a
     * time.
     */
    StringBuffer time = new StringBuffer();

    /**
     * The dialogs open on the current date and time.
     */
    public void showDataPicker(int type) {
        Calendar cal = Calendar.getInstance();
        time.delete(0, time.length());
        new DatePickerDialog(AddActivityActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so January (0) is written as 1. Numbers are
                // not zero-padded.
                time.append(year).append("-").append(month + 1).append("-").append(dayOfMonth);
                // The time dialog opens only after a date is set. Cancelling the date dialog
                // leaves the buffer empty and the target field unchanged.
                showTimePicker(cal, type);

            }

        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                .get(Calendar.DAY_OF_MONTH)).show();//时间选择器对话框

    }

    public void showTimePicker(Calendar cal, int type) {
        new TimePickerDialog(AddActivityActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Seconds are always "00" and numbers are not padded, so 9:05 is appended as "
                // 9:5:00".
                time.append(" ").append(hourOfDay).append(":").append(minute).append(":").append("00");
                // Any type other than 0, 1 or 2 builds the string but writes it nowhere.
                if (type == 0) {
                    at_jiezhishijian.setContent(time.toString());

                } else if (type == 1) {
                    at_start_shijian.setContent(time.toString());

                } else if (type == 2) {
                    at_end_shijian.setContent(time.toString());

                }
            }
        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
    }

    /**
     * Shows a progress dialog, and every outcome dismisses it. Only success shows a toast,
     * broadcasts the change and closes the screen. On failure the form stays filled so the user
     * can resubmit.
     */
    protected void addAndEditActivity() {
        showprogressDialog();

        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Activity/add")
                .setObjectParams(activityUpBean)
                .build()
                .AsynPostByBean(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNoData() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNetWorkError() {

                        dismissProgressDialog();

                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();
                        ToastUtils.showMessage("添加成功");
                        // Other screens subscribed to the "NOTIFY_ACTIVITY_ADD" key can refresh
                        // their lists when they receive this event.
                        EventBusBundle eventBusBundle = new EventBusBundle("NOTIFY_ACTIVITY_ADD", "");
                        EventBus.getDefault().post(eventBusBundle);
                        finish();
                    }
                });
    }

    /**
     * EventBus delivers every EventBusBundle post to this method, so the key check filters out
     * events that are not address results.
     */
    @Subscribe
    public void notifyAddress(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_ADDRESS)) {
            Bundle bundle = eventBusBundle.getBundle();
            String a_xy = bundle.getString(NOTIFY_ADDRESS_JINGWEI);
            String area_code = bundle.getString(NOTIFY_ADDRESS_ADCODE);
            String area_name = bundle.getString(NOTIFY_ADDRESS_ADDRESS);
            set_huodongaddress.setContent(area_name);
            // These two values are taken as given and never validated before upload.
            activityUpBean.setArea_code(area_code);
            activityUpBean.setA_xy(a_xy);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering prevents events from reaching a destroyed screen and keeps EventBus from
        // holding on to it.
        EventBus.getDefault().unregister(this);
    }


}
