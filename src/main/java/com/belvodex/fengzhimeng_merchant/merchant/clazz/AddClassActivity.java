/*
 * Builds and submits a new course. Text fields, a thumbnail picker, a grade popup and a subject
 * chooser all fill the shared classUpBean, and checkInfo validates it before addAndEditClass posts
 * it to the course-add endpoint. onCreate starts two independent asynchronous fetches, one for
 * grades and one for subjects. The grade popup and the subject chooser each refuse to open until
 * their own fetch has stored data. Subject choices come back from ChooseSubjectActivity as
 * EventBus events, so the activity registers on the default bus in onCreate and unregisters in
 * onDestroy. A successful upload posts a NOTIFY_CLAZZ event and closes the screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.bean.ImageBean;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.data.TestData;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.IfDebugUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.camera.ImageChoose;
import com.belvodex.fengzhimeng_merchant.common.widget.ArrorText;
import com.belvodex.fengzhimeng_merchant.common.widget.DelEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText2;
import com.belvodex.fengzhimeng_merchant.common.widget.StrEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加课程
 */

public class AddClassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Event keys shared with ChooseSubjectActivity. NOTIFY_SUBJECT carries the chosen second-level
     * subject name and NOTIFY_SUBJECT2 carries the first-level one.
     */
    public static final String NOTIFY_SUBJECT = "NOTIFY_SUBJECT";
    public static final String NOTIFY_SUBJECT2 = "NOTIFY_SUBJECT2";
    protected TitleBar titlebar_class;
    protected DelEditText det_title_class;
    protected ImageText it_suoluetu_class;
    protected ArrorText at_nianji_class;
    protected ArrorText at_kemu_class;
    protected StrEditText set_zongkeshi_class;
    protected StrEditText set_zongfeiyong_class;
    protected StrEditText set_danjietuikuan_class;
    protected StrEditText set_bunengtuikuankeshi_class;
    protected EditText et_kechengxiangqing;
    protected SuperTextView stv_test_class;
    protected SuperTextView stv_ok_class;
    protected EditText et_tuikuan_detail;
    /**
     * Handles camera and gallery picking; it relies on onActivityResult being forwarded to it
     * before it can deliver the picked image.
     */
    protected ImageChoose imageChoose;
    PermissionUtils permissionUtils;
    LinearLayout clazz_jieshao;
    /**
     * Filled by getGrade's success callback and empty until then, which is the condition
     * getNianJiPopu checks before opening.
     */
    protected List<GradeBean> gradeBeans = new ArrayList<>();
    /**
     * Upload payload built up from several places: the image callback, the grade popup, the two
     * subject subscribers, and checkInfo for the text fields. It is never reset, so values stored
     * during a failed validation remain and are overwritten on the next attempt.
     */
    protected ClassUpBean classUpBean = new ClassUpBean();
    /**
     * Raw list of SubjectBean, replaced wholesale by getSubject and handed to
     * ChooseSubjectActivity as a parcelable extra; while it is empty, the subject fetch has not
     * succeeded.
     */
    protected ArrayList subjectBeansF = new ArrayList();

    /**
     * Starts the screen with no extras; all of its selectable data comes from the two server
     * fetches.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddClassActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addclass);
        imageChoose = new ImageChoose(this);
        permissionUtils = new PermissionUtils(this);
        EventBus.getDefault().register(this);
        // The selected grade index is a static field on GradeAdapter, so a value left by an
        // earlier instance of this screen would otherwise carry over; -1 matches no row position.
        GradeAdapter.currentPosition = -1;
        initView();
        // Both fetches run in parallel once the views exist; their results arrive later on
        // callbacks and do not block the form.
        getGrade();
        getSubject();
    }


    protected void initView() {
        titlebar_class = (TitleBar) findViewById(R.id.titlebar_class);
        det_title_class = (DelEditText) findViewById(R.id.det_title_class);
        it_suoluetu_class = (ImageText) findViewById(R.id.it_suoluetu_class);
        it_suoluetu_class.setTitle("课程缩略图");
        it_suoluetu_class.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                // The listener is registered before askActivityPermission because the permission
                // result is routed back to it through onRequestPermissionsResult; the chooser is
                // opened from permissionSuccess rather than directly from the click.
                permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
                    @Override
                    public void permissionSuccess() {
                        imageChoose.showChooseCarme(it_suoluetu_class);
                        imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
                            @Override
                            public void onImageGet(String imageJson) {
                                // The chooser delivers the image as JSON and only its img field is
                                // used, both for the preview and as the value checkInfo requires
                                // to be non-empty.
                                ImageBean imageBean = JSON.parseObject(imageJson, ImageBean.class);
                                String imgPath = imageBean.getImg();
                                it_suoluetu_class.setImagePath(imgPath);
                                classUpBean.setImg(imgPath);
                            }
                        });
                    }
                });
                //检查权限
                String[] permissions = new String[]{PermissionUtils.WRITE_EXTERNAL, PermissionUtils.CAMERA};
                permissionUtils.askActivityPermission(permissions, PermissionUtils.REQUEST_CODE);
            }
        });
        at_nianji_class = (ArrorText) findViewById(R.id.at_nianji_class);
        at_nianji_class.setOnClickListener(this);
        at_kemu_class = (ArrorText) findViewById(R.id.at_kemu_class);
        at_kemu_class.setOnClickListener(this);
        set_zongkeshi_class = (StrEditText) findViewById(R.id.set_zongkeshi_class);
        set_zongkeshi_class.setTitle("总课时");
        set_zongkeshi_class.setUnit("课时");
        set_zongfeiyong_class = (StrEditText) findViewById(R.id.set_zongfeiyong_class);
        set_zongfeiyong_class.setTitle("总费用");
        set_zongfeiyong_class.setUnit("元");
        set_danjietuikuan_class = (StrEditText) findViewById(R.id.set_danjietuikuan_class);
        set_danjietuikuan_class.setTitle("单节退款费");
        set_danjietuikuan_class.setUnit("元");
        set_bunengtuikuankeshi_class = (StrEditText) findViewById(R.id.set_bunengtuikuankeshi_class);
        set_bunengtuikuankeshi_class.setTitle("上课大于");
        set_bunengtuikuankeshi_class.setUnit("课时，不予退款");
        et_kechengxiangqing = (EditText) findViewById(R.id.et_kechengxiangqing);
        stv_test_class = (SuperTextView) findViewById(R.id.stv_test_class);
        et_tuikuan_detail = (EditText) findViewById(R.id.et_tuikuan_detail);
        clazz_jieshao = (LinearLayout) findViewById(R.id.clazz_jieshao);
        //随机数据填充按钮只在调试包中显示
        if (!IfDebugUtils.isApkDebugable(this)) {
            stv_test_class.setVisibility(View.GONE);
        }
        stv_test_class.setOnClickListener(this);
        stv_ok_class = (SuperTextView) findViewById(R.id.stv_ok_class);
        stv_ok_class.setOnClickListener(this);
        // The course introduction section is made visible here, whatever the layout's default
        // visibility is.
        clazz_jieshao.setVisibility(View.VISIBLE);
    }

    /**
     * 图片权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionUtils reach the permissionSuccess listener registered in the
        // thumbnail click handler.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so ImageChoose can turn the camera or gallery result into the onImageGet
        // callback.
        imageChoose.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_nianji_class:
                getNianJiPopu(at_nianji_class);
                break;
            case R.id.at_kemu_class:
                // Stops the chooser from opening before getSubject has succeeded, which would
                // leave ChooseSubjectActivity with nothing to list.
                if (subjectBeansF != null && subjectBeansF.size() > 0) {
                    ChooseSubjectActivity.start(this, subjectBeansF);
                } else {
                    ToastUtils.showMessage("科目数据初始化未完成，请稍后再试");
                }
                break;
            case R.id.stv_ok_class:
                checkInfo();
                break;
            case R.id.stv_test_class:
                // Debug filler that sets only the text fields. The thumbnail, grade, subject and
                // refund note stay unset, so checkInfo still stops at the thumbnail check unless
                // an image was picked.
                det_title_class.setEdittext(TestData.getRandomStringTitle());
                set_zongkeshi_class.setEdittext(TestData.getRandomNum());
                set_zongfeiyong_class.setEdittext(TestData.getRandomPrice());
                set_danjietuikuan_class.setEdittext(TestData.getRandomPrice());
                set_bunengtuikuankeshi_class.setEdittext(TestData.getRandomNum());
                et_kechengxiangqing.setText(TestData.getRandomStringMore());
                break;
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure with a toast; each field that
     * passes is copied into classUpBean immediately. For example, with a title entered but no
     * thumbnail, the title is stored, the thumbnail toast appears and nothing is sent. Grade and
     * subject values are not read here, because the popup and the subject events already stored
     * them; their views are only checked for the prompt text.
     */
    public void checkInfo() {
        String courseTitle = det_title_class.getContent();
        if (XStringUtils.isEmpty(courseTitle)) {
            ToastUtils.showMessage("课程标题不能为空");
            return;
        } else {
            classUpBean.setTitle(courseTitle);
        }
        if (XStringUtils.isEmpty(classUpBean.getImg())) {
            ToastUtils.showMessage("课程缩略图不能为空");
            return;
        }
        // Detects an unchosen grade by comparing against the initial prompt text, so this literal
        // must stay identical to the view's starting content.
        if (at_nianji_class.getContent().equals("选择年级")) {
            ToastUtils.showMessage("年级不能为空");
            return;
        }
        // Same prompt-text test for the subject; classUpBean's sub2 is set only by notifySubject
        // when a second-level subject is picked.
        if (at_kemu_class.getContent().equals("选择科目")) {
            ToastUtils.showMessage("科目不能为空");
            return;
        }
        // The numeric fields are checked only for emptiness and stored as strings; no range or
        // number format is checked here.
        String zongkeshi = set_zongkeshi_class.getContent();
        if (XStringUtils.isEmpty(zongkeshi)) {
            ToastUtils.showMessage("总课时不能为空");
            return;
        } else {
            classUpBean.setTotal_class(zongkeshi);
        }

        String zongfeiyong = set_zongfeiyong_class.getContent();
        if (XStringUtils.isEmpty(zongfeiyong)) {
            ToastUtils.showMessage("总费用不能为空");
            return;
        } else {
            classUpBean.setPrice(zongfeiyong);
        }

        String danjietuikuan = set_danjietuikuan_class.getContent();
        if (XStringUtils.isEmpty(danjietuikuan)) {

            ToastUtils.showMessage("单节退款费用不能为空");
            return;
        } else {
            classUpBean.setTui_price(danjietuikuan);
        }

        String bunengtuikuan = set_bunengtuikuankeshi_class.getContent();
        if (XStringUtils.isEmpty(bunengtuikuan)) {
            ToastUtils.showMessage("不能退款课时不能为空");
            return;
        } else {
            classUpBean.setNo_class(bunengtuikuan);
        }
        // The course description is the one text field that may be left empty.
        String kechengxiangqing = et_kechengxiangqing.getText().toString();
        classUpBean.setContent(kechengxiangqing);
        String tuikuanxiangqing = et_tuikuan_detail.getText().toString();
        if (XStringUtils.isEmpty(tuikuanxiangqing)) {
            ToastUtils.showMessage("退款说明不能为空");
            return;
        } else {
            classUpBean.setRefunds(tuikuanxiangqing);
        }
        addAndEditClass();
    }


    /**
     * Shows a progress dialog, posts the whole classUpBean as the request body and hides the
     * dialog on every outcome. Only success shows a toast, notifies and closes; on the other
     * outcomes the form stays filled so the user can submit again.
     */
    protected void addAndEditClass() {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Course/add")
                .setObjectParams(classUpBean)
                .build();
        xRetrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                ToastUtils.showMessage("添加成功");
                // Broadcast for any subscriber listening for the NOTIFY_CLAZZ key. This activity's
                // own two subscribers receive it as well and ignore it, because its key matches
                // neither of theirs.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_CLAZZ", ""));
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

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Opens only after getGrade has filled gradeBeans. Otherwise it toasts and shows nothing.
     */
    public void getNianJiPopu(View anchor) {
        if (gradeBeans != null && gradeBeans.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popu_nianji, null);
            TextView backView = (TextView) popupView.findViewById(R.id.iv_back);
            RecyclerView rvNianji = (RecyclerView) popupView.findViewById(R.id.rv_nianji);
            rvNianji.setLayoutManager(new LinearLayoutManager(this));
            GradeAdapter gradeAdapter = new GradeAdapter(this, gradeBeans);
            rvNianji.setAdapter(gradeAdapter);
            gradeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void click(int position) {
                    // The grade is stored by its name, not by id or position.
                    at_nianji_class.setContent(gradeBeans.get(position).getC_name());
                    classUpBean.setGrade(gradeBeans.get(position).getC_name());
                    // Kept static so the highlighted row survives the popup being rebuilt on the
                    // next open; the popup stays open after a choice until it is dismissed.
                    GradeAdapter.currentPosition = position;
                    gradeAdapter.notifyDataSetChanged();
                }
            });
            // Being focusable and outside-touchable, together with a non-null background, lets a
            // touch outside the popup or the back key dismiss it.
            final PopupWindow popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Dims the activity window while the popup is showing. The dismiss listener below
            // restores alpha to 1, which covers closing by the back view and by outside touches.
            params.alpha = 0.3f;
            getWindow().setAttributes(params);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
            // Shown at the bottom of the window that holds the anchor, using the input-method
            // slide animation.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            ToastUtils.showMessage("年级数据初始化未完成，请稍后再试");
        }
    }

    /**
     * 去服务器拿年级数据
     */
    private void getGrade() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Course/chose")
                .setParams("none", "")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String result) {
                // Replaces the list instead of filling it, so the adapter created later in
                // getNianJiPopu sees the latest result. On no-data or server-error the list stays
                // empty and nothing retries, so the popup keeps showing the not-ready toast.
                gradeBeans = JSON.parseArray(result, GradeBean.class);
            }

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
        });
    }

    /**
     * 去服务器拿科目数据
     */
    private void getSubject() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Course/subject")
                .setParams("none", "")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String result) {
                List<SubjectBean> subjectBeans = JSON.parseArray(result, SubjectBean.class);
                // Copied into a fresh ArrayList because ChooseSubjectActivity.start takes an
                // ArrayList for the parcelable extra, while parseArray returns a List.
                subjectBeansF = new ArrayList();
                subjectBeansF.addAll(subjectBeans);
            }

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
        });
    }

    /**
     * EventBus delivers every EventBusBundle to both subscriber methods, so each one filters by
     * its own key.
     */
    @Subscribe
    public void notifySubject(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_SUBJECT)) {
            // The chosen second-level name is both shown in the view and stored as sub2.
            at_kemu_class.setContent(eventBusBundle.getValues());
            classUpBean.setSub2(eventBusBundle.getValues());
        }
    }

    /**
     * ChooseSubjectActivity sends the first-level name on opening, for its preselected first
     * entry, and again whenever the first-level selection changes. sub1 can therefore be set even
     * when no second-level subject is ever chosen.
     */
    @Subscribe
    public void notifySubject2(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_SUBJECT2)) {
            classUpBean.setSub1(eventBusBundle.getValues());//一级科目名称
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so the bus no longer delivers events to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
