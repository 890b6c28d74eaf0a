/*
 * Collects a merchant's company details and document photos on a registration screen and sends
 * them to the server as one request. A single RegisterUpBean gathers data from three sources:
 * image picks routed through ImageChoose by a numeric tag, the address picker result delivered
 * over EventBus, and text fields read when the next button runs checkInfo. Photo and address
 * actions first ask for runtime permissions through PermissionUtils, whose registered listener
 * does the work once onRequestPermissionsResult forwards the grant. After checkInfo passes,
 * registerUpInfo posts the bean and, on success, returns to the login screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.bean.ImageBean;
import com.belvodex.fengzhimeng_merchant.common.citypicker.CityPickerActivity;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.CommonUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.StatusBarUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.camera.ImageChoose;
import com.belvodex.fengzhimeng_merchant.common.webview.WebViewActivity;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText2;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageTwoText2;
import com.belvodex.fengzhimeng_merchant.common.widget.LoginEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.LoginTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;
import com.belvodex.fengzhimeng_merchant.common.widget.UserProtocol;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 注册页3
 */

public class RegisterActivity3 extends BaseActivity implements View.OnClickListener {

    private TitleBar titlebar_register3;
    private LoginEditText let_companyname_register3;//公司名称
    private ImageText2 it2_logo_register3;
    private LoginEditText let_contractname_register3;//联系人姓名
    private LoginEditText let_contractphone_register3;//联系人电话
    private LoginEditText let_companyaddress2_register3;//公司门牌号
    private LoginTextView let_companyaddress_register3;//公司地址
    private LoginEditText let_companyintoduce_register3;//公司介绍
    private ImageText2 it2_yingyzhizxhao_register3;//营业执照
    private ImageText2 it2_idcardhand_register3;//法人手持身份证照片
    private ImageText2 it2_idcardface_register3;//法人身份证正面
    private ImageText2 it2_idcardback_register3;//法人身份证反面
    private ImageTwoText2 it2_mendianzhaopian_register3;//门店照片
    private SuperTextView stv_back;
    private SuperTextView stv_next;
    private UserProtocol up_register3;//协议包含体


    /**
     * Shared request state for the whole screen. The image callback, notifyAddress and checkInfo
     * each fill their own fields, and registerUpInfo sends the bean as it stands at that moment.
     */
    private RegisterUpBean registerUpBean = new RegisterUpBean();

    /**
     * Keeps the tag of the image slot being filled between showCamera and the image callback, so a
     * single instance serves all seven image slots.
     */
    private ImageChoose imageChoose;
    /**
     * Intent extra key written by start and read back by initIntent.
     */
    private static final String TOKEN = "TOKEN";

    //开启方法
    public static void start(Context context, String token) {

        // Callers pass the registration token here; initIntent copies it into the bean when
        // onCreate runs.
        Intent intent = new Intent(context, RegisterActivity3.class);
        intent.putExtra(TOKEN, token);
        context.startActivity(intent);
    }

    //初始化token
    private void initIntent() {
        Intent data = getIntent();
        // When the extra is absent, the bean's token is left at whatever RegisterUpBean starts
        // with.
        if (data.getStringExtra(TOKEN) != null){
            String token = data.getStringExtra(TOKEN);
            registerUpBean.setXtoken(token);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.transparencyBar(this);
        // The activity registers before any view exists, so an address event is only handled after
        // initView has set up the address view; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_register3_mech);

        // Both helpers are created before initView because the click listeners set up there use
        // them, and the result callbacks further down forward to them.
        permissionUtils = new PermissionUtils(this);
        imageChoose = new ImageChoose(this);

        initView();
        // Runs after initView, so the token is set on the bean before any submission can start.
        initIntent();//获取token
    }

    private void initView() {

        up_register3 = (UserProtocol) findViewById(R.id.up_register3);
        up_register3.setOnProtocolClickListener(new UserProtocol.OnProtocolClickListener() {
            @Override
            public void onProtocolClick() {
                // Opens the agreement page in a web view. Whether the user agreed is read later
                // from up_register3.getIsAgree in checkInfo, which is why onOkClick does nothing.
                WebViewActivity.start(RegisterActivity3.this, new CommonUrl().xieyi);
            }

            @Override
            public void onOkClick() {

            }
        });

        titlebar_register3 = (TitleBar) findViewById(R.id.titlebar_register3);
        titlebar_register3.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onBackClick() {
                back();
            }

            @Override
            public void onRightClick() {

            }
        });
        let_companyname_register3 = (LoginEditText) findViewById(R.id.let_companyname_register3);//公司名称
        it2_logo_register3 = (ImageText2) findViewById(R.id.it2_logo_register3);//logo
        it2_logo_register3.setTitle("公司logo");
        it2_logo_register3.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                // Hides the soft keyboard, using stv_next as the anchor view, before the picker
                // opens. Tag 1 routes the returned image to the logo slot.
                CommonUtils.hideSoft(RegisterActivity3.this, stv_next);
                showCamera(1);
            }

        });
        let_contractname_register3 = (LoginEditText) findViewById(R.id.let_contractname_register3);//联系人姓名
        let_contractphone_register3 = (LoginEditText) findViewById(R.id.let_contractphone_register3);//联系人电话
        let_companyaddress2_register3 = (LoginEditText) findViewById(R.id.let_companyaddress2_register3);//公司门牌号
        let_companyaddress_register3 = (LoginTextView) findViewById(R.id.let_companyaddress_register3);//公司地址
        // Tapping the address opens the city picker through onClick. The result comes back
        // asynchronously through notifyAddress, not as a return value.
        let_companyaddress_register3.setOnClickListener(this);
        let_companyintoduce_register3 = (LoginEditText) findViewById(R.id.let_companyintoduce_register3);//公司介绍
        it2_yingyzhizxhao_register3 = (ImageText2) findViewById(R.id.it2_yingyzhizxhao_register3);//营业执照
        it2_yingyzhizxhao_register3.setTitle("营业执照");
        it2_yingyzhizxhao_register3.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                CommonUtils.hideSoft(RegisterActivity3.this, stv_next);
                // Tags 2 to 5 pick the license, handheld ID, ID front and ID back slots, each
                // matching a branch in the showCamera callback.
                showCamera(2);
            }
        });
        it2_idcardhand_register3 = (ImageText2) findViewById(R.id.it2_idcardhand_register3);//法人手持身份证照片
        it2_idcardhand_register3.setTitle("法人手持身份证照片");
        it2_idcardhand_register3.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                CommonUtils.hideSoft(RegisterActivity3.this, stv_next);
                showCamera(3);
            }
        });
        it2_idcardface_register3 = (ImageText2) findViewById(R.id.it2_idcardface_register3);//法人身份证正面
        it2_idcardface_register3.setTitle("法人身份证正面");
        it2_idcardface_register3.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                CommonUtils.hideSoft(RegisterActivity3.this, stv_next);
                showCamera(4);
            }
        });
        it2_idcardback_register3 = (ImageText2) findViewById(R.id.it2_idcardback_register3);//法人身份证反面
        it2_idcardback_register3.setTitle("法人身份证反面");
        it2_idcardback_register3.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                CommonUtils.hideSoft(RegisterActivity3.this, stv_next);
                showCamera(5);
            }
        });
        it2_mendianzhaopian_register3 = (ImageTwoText2) findViewById(R.id.it2_mendianzhaopian_register3);//门店照片
        it2_mendianzhaopian_register3.setTitle("店门面照片");
        // The store-photo widget has two slots: the left one uses tag 6 (store1) and the right one
        // uses tag 7 (store2).
        it2_mendianzhaopian_register3.setOnImageClickListener(new ImageTwoText2.OnImageClickListener() {
            @Override
            public void OnLeftClicke() {
                showCamera(6);
            }

            @Override
            public void OnRightClicke() {
                showCamera(7);
            }
        });
        stv_back = (SuperTextView) findViewById(R.id.stv_back);//返回上一步
        stv_back.setOnClickListener(this);
        stv_next = (SuperTextView) findViewById(R.id.stv_next);//下一歩
        stv_next.setOnClickListener(this);

    }

    //点击返回的时候
    private void back() {
        // Starts the login screen and finishes this one, so this page does not stay on the back
        // stack. The title bar, the back button and the hardware back key all lead here.
        LoginActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.stv_back:
                LoginActivity.start(this);
                finish();
                break;
            case R.id.let_companyaddress_register3:
                CommonUtils.hideSoft(RegisterActivity3.this, stv_next);
                // The listener runs only after the grant for the permissions asked for below,
                // which are storage and location. The grant arrives through
                // onRequestPermissionsResult.
                permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
                    @Override
                    public void permissionSuccess() {
                        CityPickerActivity.start(RegisterActivity3.this);
                    }
                });
                String[] permissions = {PermissionUtils.WRITE_EXTERNAL, PermissionUtils.LOCATION};
                permissionUtils.askActivityPermission(permissions, PermissionUtils.REQUEST_CODE);
                break;
            case R.id.stv_next:
                // Nothing is sent unless every check in checkInfo passes.
                checkInfo();
                break;

        }

    }

    //验证用户输入字段
    private void checkInfo() {
        //获取公司名称
        String companyname = let_companyname_register3.getContent();
        if (XStringUtils.isEmpty(companyname)) {
            ToastUtils.showMessage("公司名称不能为空");
            return;
        }else {
            registerUpBean.setS_name(companyname);
        }

        //公司logo
        if (XStringUtils.isEmpty(registerUpBean.getLogo())){
            ToastUtils.showMessage("公司logo不能为空");
            return;
        }

        //联系人姓名
        String contactname = let_contractname_register3.getContent();
        if (XStringUtils.isEmpty(contactname)) {
            ToastUtils.showMessage("联系人姓名不能为空");
            return;
        }else {
            registerUpBean.setC_name(contactname);
        }

        //公司地址
        String companyaddress = let_companyaddress_register3.getContent();
        // The picker fills this view's text, so an empty value means no address was chosen yet.
        // Area code and coordinates were already stored by notifyAddress.
        if (XStringUtils.isEmpty(companyaddress)) {
            ToastUtils.showMessage("公司地址不能为空");
            return;
        }

        //门牌号
        String companyaddress2 = let_companyaddress2_register3.getContent();

        if (XStringUtils.isEmpty(companyaddress2)) {
            ToastUtils.showMessage("公司门牌号不能为空");
            return;
        }
        // The two parts are joined with no separator. For example, "West Rd" plus "No. 5" is
        // stored as "West RdNo. 5".
        String address = companyaddress + companyaddress2;
        registerUpBean.setAddress(address);

        //公司简介
        String companyintro = let_companyintoduce_register3.getContent();
        // The introduction is optional and is stored even when empty.
        registerUpBean.setContent(companyintro);

        //是否同意协议
        if(!up_register3.getIsAgree()){
            ToastUtils.showMessage("请您同意《平台服务协议》");
            return;
        }else {
            // The agreement flag is sent to the server as the string "1".
            registerUpBean.setProtocol("1");
        }

      registerUpInfo();

    }

    //显示拍照
    private void showCamera(int index) {
        // The tag is stored inside the permission callback, so it is only set once storage and
        // camera access are granted. Without a grant, the tag from an earlier pick stays in place.
        permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
            @Override
            public void permissionSuccess() {

                imageChoose.setTag(index);//这个参数控制认证的id
                imageChoose.showChooseCarme(it2_logo_register3);
                imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
                    @Override
                    public void onImageGet(String json) {

                        // The picker returns JSON, which fastjson maps onto ImageBean. The img
                        // field holds the uploaded image's URL, and the same URL is both shown in
                        // the slot and stored in the bean.
                        ImageBean imageBean = JSON.parseObject(json, ImageBean.class);
                        String imageUrl = imageBean.getImg();

                        // The tag is read back from imageChoose instead of the index parameter, so
                        // the branch follows the latest tag set. For example, tag 4 shows the
                        // image in the ID-front view and stores it as card1. A tag outside 1 to 7
                        // changes nothing.
                        int tag = imageChoose.getTag();
                        if(tag == 1){//公司logo
                            it2_logo_register3.setImagePath(imageUrl);
                            registerUpBean.setLogo(imageUrl);
                        }else if(tag == 2){//营业执照
                            it2_yingyzhizxhao_register3.setImagePath(imageUrl);
                            registerUpBean.setBusiness_license(imageUrl);
                        }else if(tag == 3){//法人手持身份证照片
                            it2_idcardhand_register3.setImagePath(imageUrl);
                            registerUpBean.setHolding_card(imageUrl);
                        }else if(tag == 4){//法人身份证正面
                            it2_idcardface_register3.setImagePath(imageUrl);
                            registerUpBean.setCard1(imageUrl);
                        }else if(tag == 5){//法人身份证反面
                            it2_idcardback_register3.setImagePath(imageUrl);
                            registerUpBean.setCard2(imageUrl);
                        }else if(tag == 6){
                            //店门面照片
                            it2_mendianzhaopian_register3.setLeftImagePath(imageUrl);
                            registerUpBean.setStore1(imageUrl);
                        }else if(tag == 7){
                            //店门面照片
                            it2_mendianzhaopian_register3.setRightImagePath(imageUrl);
                            registerUpBean.setStore2(imageUrl);
                        }

                    }
                });
            }

        });
        String[] permissions = {PermissionUtils.WRITE_EXTERNAL, PermissionUtils.CAMERA};
        permissionUtils.askActivityPermission(permissions, PermissionUtils.REQUEST_CODE);
    }

    PermissionUtils permissionUtils;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is forwarded so that PermissionUtils can invoke the listener registered by
        // showCamera or by the address click.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every press of the back key goes to the login screen through back().
            back();
        }
        // False is returned for every key and super.onKeyDown is never called, so no key event is
        // marked as handled here.
        return false;
    }

    /**
     * 以下地址选择器相关的
     */
    public final static String NOTIFY_ADDRESS = "NOTIFY_ADDRESS";
    public final static String NOTIFY_ADDRESS_JINGWEI = "NOTIFY_ADDRESS_JINGWEI";
    public final static String NOTIFY_ADDRESS_ADCODE = "NOTIFY_ADDRESS_ADCODE";
    public final static String NOTIFY_ADDRESS_ADDRESS = "NOTIFY_ADDRESS_ADDRESS";

    //接收地址选择结果，供注册3使用
    @Subscribe
    public void notifyAddress(EventBusBundle eventBusBundle) {
        // Events with other keys are ignored. The key must not be null, because equals is called
        // on it.
        if (eventBusBundle.getKey().equals(NOTIFY_ADDRESS)) {
            Bundle bundle = eventBusBundle.getBundle();
            String xycode = bundle.getString(NOTIFY_ADDRESS_JINGWEI);//经纬度
            String adcode = bundle.getString(NOTIFY_ADDRESS_ADCODE);//adcode码
            String address = bundle.getString(NOTIFY_ADDRESS_ADDRESS);
            let_companyaddress_register3.setContent(address);
            // Only the area code and coordinates go into the bean at this point. The displayed
            // address text is read back from the view by checkInfo when it builds the full
            // address.
            registerUpBean.setArea_code(adcode);
            registerUpBean.setXy(xycode);
            let_companyaddress_register3.setContent(address);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked or captured images come back as an activity result. ImageChoose handles that
        // result and then calls the onImageGet listener set in showCamera.
        imageChoose.onActivityResult(requestCode, resultCode, data);
    }

    //提交注册资料
    private void registerUpInfo() {
        // The progress dialog is dismissed in each of the four result callbacks, so no outcome
        // leaves it showing.
        showprogressDialog();
        // The whole bean is sent as the request parameters to this relative path. Any field never
        // filled, such as an image slot left empty, goes with its default value.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Auth/addOther")
                .setObjectParams(registerUpBean)
                .build();

        Log.v("yy","注册提交的 "+registerUpBean.toString());

        xRetrofitUtils.AsynPostByBean(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                // Only success leaves this screen. On network, empty-data or server errors, the
                // dialog is closed and the entered data stays on the page so the user can submit
                // again.
                dismissProgressDialog();
                ToastUtils.showMessage("资料提交成功，请等待审核");
                LoginActivity.start(RegisterActivity3.this);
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
