/*
 * Lets a merchant view and resubmit company profile and verification data, with each field
 * carrying its own review status. On create it loads the profile from UserCenter/index and copies
 * the top-level fields into one UserInfoBean. It then flattens the response's key/value list into
 * that same bean, and the bean drives both the filled-in widgets (setView) and the per-field
 * review markers (setStatus). Photo taps and address taps first ask for permissions through
 * PermissionUtils, then open ImageChoose or CityPickerActivity, and the chosen image paths and
 * addresses are written back into the bean. Submitting checks four text fields and posts the whole
 * bean to editInfo.
 */
package com.belvodex.fengzhimeng_merchant.merchant.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.bean.ImageBean;
import com.belvodex.fengzhimeng_merchant.common.citypicker.CityPickerActivity;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.CommonUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.camera.ImageChoose;
import com.belvodex.fengzhimeng_merchant.common.widget.ArrorText;
import com.belvodex.fengzhimeng_merchant.common.widget.ChooseGroup;
import com.belvodex.fengzhimeng_merchant.common.widget.DelEditText;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText2;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageTwoText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * The screen holds one shared UserInfoBean for its whole life: the load response fills it, picker
 * callbacks patch it, and checkUserInfo writes the edited text into it just before sending.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Event key that other code can post on the default EventBus to make this screen reload the
     * profile; setNotifyUserInfo compares keys with it.
     */
    public static final String NOTIFY_USERINFO = "NOTIFY_USERINFO";
    private ChooseGroup cg_info;
    private DelEditText at_companyname;
    private ArrorText at_userphone;
    private ImageText it_logo;
    private DelEditText at_username;
    private ArrorText at_companyaddress;
    private DelEditText at_companyintroduce;
    private ImageText it_yingyezhizhao;
    private ImageText it_idcardface;
    private ImageText it_idcardback;
    private ImageText it_idcardhand;
    private ImageTwoText itt_mendian;
    private SuperTextView stv_add_userinfo;
    /**
     * Last parsed load response; it is replaced on every successful getUserInfo call.
     */
    private UserCenterBean mUserCenterBean;
    /**
     * Created eagerly, so the click handlers and the NOTIFY_ADDRESS handler always have a bean to
     * write into, even before the load finishes.
     */
    private UserInfoBean userInfoBean = new UserInfoBean();
    /**
     * Picker shared by all seven photo slots; showCamera sets its tag so the result can be routed
     * to the right slot.
     */
    private ImageChoose imageChoose;
    /**
     * Raw option entries from the last load; setDataToListUserBean turns them into the bean's
     * named fields.
     */
    private List<UserCenterBean.ListBean> mList;
    private TextView unchecked_reason;
    /**
     * Plain launcher; it adds no extras, because the screen fetches everything it needs itself.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserInfoActivity.class);
        context.startActivity(starter);
    }

    protected PermissionUtils permissionUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: EventBus registration and the helpers must exist before initView
        // wires click handlers that use them, and getUserInfo runs last so its callback finds the
        // views already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        EventBus.getDefault().register(this);
        permissionUtils = new PermissionUtils(this);
        imageChoose = new ImageChoose(this);
        initView();
        getUserInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageChoose.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Binds every widget and gives each photo slot a tag from 1 to 7: logo 1, business licence 2,
     * hand-held card 3, card front 4, card back 5, store left 6, store right 7; the same numbers
     * are decoded in showCamera's image listener.
     */
    private void initView() {
        cg_info = (ChooseGroup) findViewById(R.id.cg_info);
        cg_info.setFirstTitle("教育机构");
        cg_info.setSecondTitle("托管");
        cg_info.setEdit(false);
        unchecked_reason = (TextView) findViewById(R.id.unchecked_reason);
        stv_add_userinfo = (SuperTextView) findViewById(R.id.stv_add_userinfo);
        at_companyname = (DelEditText) findViewById(R.id.at_companyname);
        it_logo = (ImageText) findViewById(R.id.it_logo);
        it_logo.setTitle("公司logo");
        // The logo slot checks no review status, so it opens the picker whatever the logo's status
        // is.
        it_logo.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                // The soft keyboard is hidden before the picker opens, using cg_info as the window
                // anchor.
                CommonUtils.hideSoft(UserInfoActivity.this,cg_info);
                showCamera(1);
            }
        });
        at_username = (DelEditText) findViewById(R.id.at_username);
        at_userphone = (ArrorText) findViewById(R.id.at_userphone);
        // The phone shown comes from local settings and not from the server list;
        // setDataToListUserBean ignores the s_phone entry.
        at_userphone.setContent(AppSetting.getString("USER_PHONE"));
        at_companyaddress = (ArrorText) findViewById(R.id.at_companyaddress);
        at_companyintroduce = (DelEditText) findViewById(R.id.at_companyintroduce);
        it_yingyezhizhao = (ImageText) findViewById(R.id.it_yingyezhizhao);
        it_yingyezhizhao.setTitle("营业执照照片");
        it_yingyezhizhao.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                // A status of "1" locks the slot and only shows a toast; any other status string
                // reopens the picker with tag 2.
                if(!userInfoBean.getBusiness_license_status().equals("1")){
                    CommonUtils.hideSoft(UserInfoActivity.this,cg_info);
                    showCamera(2);
                }else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }


            }
        });
        it_idcardhand = (ImageText) findViewById(R.id.it_idcardhand);
        it_idcardhand.setTitle("法人手持身份证照片");
        it_idcardhand.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                if(!userInfoBean.getHolding_card_status().equals("1")){
                    CommonUtils.hideSoft(UserInfoActivity.this,cg_info);
                    showCamera(3);
                }else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }
            }
        });
        it_idcardface = (ImageText) findViewById(R.id.it_idcardface);
        it_idcardface.setTitle("身份证正面照片");
        it_idcardface.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                if(!userInfoBean.getCard1_status().equals("1")){
                    CommonUtils.hideSoft(UserInfoActivity.this,cg_info);
                    showCamera(4);
                }else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }
            }
        });
        it_idcardback = (ImageText) findViewById(R.id.it_idcardback);
        it_idcardback.setTitle("身份证反面照片");
        it_idcardback.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                if(!userInfoBean.getCard2_status().equals("1")){
                    CommonUtils.hideSoft(UserInfoActivity.this,cg_info);
                    showCamera(5);
                }else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }
            }
        });
        itt_mendian = (ImageTwoText) findViewById(R.id.itt_mendian);
        itt_mendian.setTitle("店门面照片");
        // The two-image widget has separate left and right callbacks, and each is gated by its own
        // store status (store1 and store2, tags 6 and 7).
        itt_mendian.setOnImageClickListener(new ImageTwoText.OnImageClickListener() {
            @Override
            public void OnLeftClicke() {
                if(!userInfoBean.getStore1_status().equals("1")){
                    CommonUtils.hideSoft(UserInfoActivity.this,cg_info);
                    showCamera(6);
                }else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }

            }

            @Override
            public void OnRightClicke() {
                if(!userInfoBean.getStore2_status().equals("1")){
                    CommonUtils.hideSoft(UserInfoActivity.this,cg_info);
                    showCamera(7);
                }else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }
            }
        });

        // Only the address view reacts in onClick; the other three views are registered but fall
        // through the id check without doing anything.
        at_companyname.setOnClickListener(this);
        at_username.setOnClickListener(this);
        at_companyaddress.setOnClickListener(this);
        at_companyintroduce.setOnClickListener(this);
        // Saving always goes through checkUserInfo, so no request is sent until the required text
        // fields pass.
        stv_add_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkUserInfo();
            }
        });
    }

    /**
     * Checks run in a fixed order: company name, contact, introduction, then address. The first
     * empty one shows a toast and stops, but values that already passed stay written into the
     * bean.
     */
    private void checkUserInfo() {
        String companyname = at_companyname.getContent();
        if(XStringUtils.isEmpty(companyname)){
            ToastUtils.showMessage("公司名称不能为空");
            return;
        }
        userInfoBean.setS_name(companyname);
        String username = at_username.getContent();
        if(XStringUtils.isEmpty(username)){
            ToastUtils.showMessage("联系人不能为空");
            return;
        }
        userInfoBean.setC_name(username);
        // The introduction field's text is sent as the bean's content.
        String companyintroduce = at_companyintroduce.getContent();
        if(XStringUtils.isEmpty(companyintroduce)){
            ToastUtils.showMessage("机构宗旨不能为空");
            return;
        }
        userInfoBean.setContent(companyintroduce);
        // Only the displayed address text is checked. The values sent come from the address,
        // adcode and jingwei fields instead.
        if(XStringUtils.isEmpty(at_companyaddress.getContent())){
            ToastUtils.showMessage("公司地址不能为空");
            return;
        }
        // address holds the server value from setView unless a NOTIFY_ADDRESS event replaced it,
        // while adcode and jingwei are set only by that event.
        userInfoBean.setArea_code(adcode);
        userInfoBean.setXy(jingwei);
        userInfoBean.setAddress(address);
        changeInfo();
    }

    /**
     * Also called again from setNotifyUserInfo, so a reload writes over any unsaved image or
     * address choices already in the bean.
     */
    private void getUserInfo() {
        showprogressDialog();
        String endPoint = "ManagedClient/UserCenter/index";
        XRetrofitUtils builder = new XRetrofitUtils.Builder()
                .setUrl(endPoint)
                .setParams("none","")
                .build();
        // Every callback outcome dismisses the progress dialog; only onSuccess changes state.
        builder.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String resultBody) {
                dismissProgressDialog();
                mUserCenterBean = JSON.parseObject(resultBody, UserCenterBean.class);
                // These three fields sit at the top level of the response, while all per-field
                // values and statuses arrive in the list.
                userInfoBean.setS_status(mUserCenterBean.getS_status());
                userInfoBean.setS_type(mUserCenterBean.getS_type());
                userInfoBean.setFail_reason(mUserCenterBean.getFail_reason());
                mList = mUserCenterBean.getList();
                // The list must be flattened first, because setView and setStatus read only the
                // bean's named fields.
                setDataToListUserBean(mList);
                setView();
                setStatus();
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

    /**
     * Maps each field's review status onto its widget; the order of calls matters only for the
     * shared store widget below.
     */
    private void setStatus() {

        setStateDelEditText(userInfoBean.getS_name_status(),at_companyname);
        setStateImageText(userInfoBean.getLogo_status(),it_logo);
        setStateDelEditText(userInfoBean.getC_name_status(),at_username);
        setStateArrorText(userInfoBean.getAddress_status(),at_companyaddress);
        setStateDelEditText(userInfoBean.getContent_status(),at_companyintroduce);
        setStateImageText(userInfoBean.getBusiness_license_status(),it_yingyezhizhao);
        setStateImageText(userInfoBean.getHolding_card_status(),it_idcardhand);
        setStateImageText(userInfoBean.getCard1_status(),it_idcardface);
        setStateImageText(userInfoBean.getCard2_status(),it_idcardback);
        // Both store statuses go to the same itt_mendian widget, and the store2 call runs last.
        setStateImageTwo(userInfoBean.getStore1_status(),itt_mendian);
        setStateImageTwo(userInfoBean.getStore2_status(),itt_mendian);
    }

    /**
     * 设置界面的数据
     */
    private void setView() {
        // Image paths are applied only when non-empty, so a blank server value leaves the widget
        // showing what it already had.
        String logo = userInfoBean.getLogo();
        if(!XStringUtils.isEmpty(logo))
        {
            it_logo.setImagePath(logo);
        }
        // The address is also copied into the address field, so checkUserInfo resends the loaded
        // address when the user never picks a new one.
        address = userInfoBean.getAddress();
        at_companyaddress.setContent(address);
        String s_name = userInfoBean.getS_name();
        at_companyname.setEdittext(s_name);
        content = userInfoBean.getContent();
        at_companyintroduce.setEdittext(content);
        String c_name = userInfoBean.getC_name();
        at_username.setEdittext(c_name);
        // The contact name loaded from the server is also cached in local settings under
        // USER_NAME.
        AppSetting.putString("USER_NAME",c_name);
        String s_status = userInfoBean.getS_status();
        // isEdit becomes true for an overall status of "1" or "3" and false for any other value.
        if(s_status.equals("1") || s_status.equals("3")){
            isEdit = true;
        }else {
            isEdit = false;
        }
        // Only an overall status of "3" reveals the fail reason; no branch hides it again on a
        // later reload.
        if(s_status.equals("3")){
            unchecked_reason.setVisibility(View.VISIBLE);
            unchecked_reason.setText(userInfoBean.getFail_reason());
        }
        String s_type = userInfoBean.getS_type();
        // An s_type of "1" selects the second choice ("托管"); every other value selects the first
        // choice ("教育机构").
        if(s_type.equals("1")) {
            cg_info.setChooseSecond();
        }else {
            cg_info.setChooseFirst();
        }
        String business_license = userInfoBean.getBusiness_license();
        if(!XStringUtils.isEmpty(business_license)){
            it_yingyezhizhao.setImagePath(business_license);
        }
        String holding_card = userInfoBean.getHolding_card();
        if(!XStringUtils.isEmpty(holding_card)){
            it_idcardhand.setImagePath(holding_card);
        }
        String card1 = userInfoBean.getCard1();
        if (!XStringUtils.isEmpty(card1)) {
            it_idcardface.setImagePath(card1);
        }
        String card2 = userInfoBean.getCard2();
        if (!XStringUtils.isEmpty(card2)) {
            it_idcardback.setImagePath(card2);
        }
        String store1 = userInfoBean.getStore1();
        String store2 = userInfoBean.getStore2();
        // Both store images are passed together, even when one or both are empty.
        itt_mendian.setImage(store1,store2);

    }

    /**
     * Each entry carries option_key, option_value and status. A known key copies its value and
     * status into the matching bean pair, unknown keys are skipped, and a repeated key overwrites
     * the earlier one. Example: {card1, a.jpg, "2"} sets card1 to a.jpg and card1_status to "2",
     * so setStatus later calls setShengheWeitongguo on it_idcardface.
     */
    private void setDataToListUserBean(List<UserCenterBean.ListBean> listBeen) {
        for(int i = 0; i<listBeen.size(); i++){
            if(listBeen.get(i).getOption_key().equals("s_img")){
                userInfoBean.setLogo(listBeen.get(i).getOption_value());
                userInfoBean.setLogo_status(listBeen.get(i).getStatus());
            }else if(listBeen.get(i).getOption_key().equals("s_phone")){
                // the phone is shown from local settings, not stored here
            }else if(listBeen.get(i).getOption_key().equals("s_name")){
                userInfoBean.setS_name(listBeen.get(i).getOption_value());
                userInfoBean.setS_name_status(listBeen.get(i).getStatus());
            }else if(listBeen.get(i).getOption_key().equals("address")){
                userInfoBean.setAddress(listBeen.get(i).getOption_value());
                userInfoBean.setAddress_status(listBeen.get(i).getStatus());
            }else if(listBeen.get(i).getOption_key().equals("c_name")){
                userInfoBean.setC_name(listBeen.get(i).getOption_value());
                userInfoBean.setC_name_status(listBeen.get(i).getStatus());
            }else if(listBeen.get(i).getOption_key().equals("s_content")){
                userInfoBean.setContent(listBeen.get(i).getOption_value());
                userInfoBean.setContent_status(listBeen.get(i).getStatus());
            }else if(listBeen.get(i).getOption_key().equals("holding_card")){
                userInfoBean.setHolding_card(listBeen.get(i).getOption_value());
                userInfoBean.setHolding_card_status(listBeen.get(i).getStatus());
            }else if(listBeen.get(i).getOption_key().equals("business_license")){
                userInfoBean.setBusiness_license(listBeen.get(i).getOption_value());
                userInfoBean.setBusiness_license_status(listBeen.get(i).getStatus());
            }else if(listBeen.get(i).getOption_key().equals("card1")){
                userInfoBean.setCard1(listBeen.get(i).getOption_value());
                userInfoBean.setCard1_status(listBeen.get(i).getStatus());
            }else if(listBeen.get(i).getOption_key().equals("card2")){
                userInfoBean.setCard2(listBeen.get(i).getOption_value());
                userInfoBean.setCard2_status(listBeen.get(i).getStatus());
            }else if(listBeen.get(i).getOption_key().equals("store1")){
                userInfoBean.setStore1(listBeen.get(i).getOption_value());
                userInfoBean.setStore1_status(listBeen.get(i).getStatus());
            }else if(listBeen.get(i).getOption_key().equals("store2")){
                userInfoBean.setStore2(listBeen.get(i).getOption_value());
                userInfoBean.setStore2_status(listBeen.get(i).getStatus());
            }
        }
    }
    /**
     * The three status codes pick one of three widget states: "0" setShengheZhong, "1"
     * setShenghetongguo, "2" setShengheWeitongguo. Any other value leaves the widget unchanged.
     */
    private void setStateDelEditText(String status,DelEditText et){
        if(status.equals("0")){
            et.setShengheZhong();
        }else if(status.equals("1")){
            et.setShenghetongguo();
        }else if(status.equals("2")){
            et.setShengheWeitongguo();
        }
    }
    /**
     * Uses the same "0", "1", "2" mapping as setStateDelEditText, applied to single-image slots.
     */
    private void setStateImageText(String status,ImageText imageText){
        if(status.equals("0")){
            imageText.setShengheZhong();
        }else if(status.equals("1")){
            imageText.setShenghetongguo();
        }else if(status.equals("2")){
            imageText.setShengheWeitongguo();
        }

    }
    /**
     * Uses the same mapping for the address row.
     */
    private void setStateArrorText(String status,ArrorText text){
        if(status.equals("0")){
            text.setShengheZhong();
        }else if(status.equals("1")){
            text.setShenghetongguo();
        }else if(status.equals("2")){
            text.setShengheWeitongguo();
        }

    }
    /**
     * Uses the same mapping for the two-image store widget. It is called once per store status.
     */
    private void setStateImageTwo(String status,ImageTwoText text){
        if(status.equals("0")){
            text.setShengheZhong();
        }else if(status.equals("1")){
            text.setShenghetongguo();
        }else if(status.equals("2")){
            text.setShengheWeitongguo();
        }

    }
    /**
     * The listener is registered before the permission request is made, so when the forwarded
     * result reports success the picker opens with this tag.
     */
    private void showCamera(final int tag) {
        permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
            @Override
            public void permissionSuccess() {
                // The tag is stored on the shared picker rather than read from the closure. A
                // later showCamera call therefore retargets a pending result to the newest slot.
                imageChoose.setTag(tag);
                imageChoose.showChooseCarme(it_idcardback);
                imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
                    @Override
                    public void onImageGet(String json) {
                        // The picker hands back JSON, and only its img path is used; it both
                        // updates the widget and replaces the bean field that is sent on save.
                        ImageBean imageBean = JSON.parseObject(json, ImageBean.class);
                        String img = imageBean.getImg();
                        // Tags 1 to 7 match the slot numbers set in initView; any other tag is
                        // ignored.
                        int currentTag = imageChoose.getTag();
                        if(currentTag == 1){
                            it_logo.setImagePath(img);
                            userInfoBean.setLogo(img);
                        }else if (currentTag == 2){
                            it_yingyezhizhao.setImagePath(img);
                            userInfoBean.setBusiness_license(img);
                        }else if(currentTag == 3){
                            it_idcardhand.setImagePath(img);
                            userInfoBean.setHolding_card(img);
                        }else if(currentTag == 4){
                            it_idcardface.setImagePath(img);
                            userInfoBean.setCard1(img);
                        }else if(currentTag == 5){
                            it_idcardback.setImagePath(img);
                            userInfoBean.setCard2(img);
                        }else if(currentTag == 6){
                            itt_mendian.setLeftImagePath(img);
                            userInfoBean.setStore1(img);
                        }else if(currentTag == 7){
                            itt_mendian.setRightImagePath(img);
                            userInfoBean.setStore2(img);
                        }
                    }
                });
            }
        });
        // The camera picker asks for write and camera access, while the address picker in onClick
        // asks for write and location access.
        String[] permissions = {PermissionUtils.WRITE_EXTERNAL, PermissionUtils.CAMERA};
        permissionUtils.askActivityPermission(permissions, PermissionUtils.REQUEST_CODE);
    }

    /**
     * Sends the whole bean, including any newly chosen image paths. On success it toasts, closes
     * the screen and posts "shangjia_info".
     */
    private void changeInfo() {
        showprogressDialog();
        // The bean itself is the request body, so every field it holds is sent, including image
        // paths chosen in showCamera and address values from notifyAddress.
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/UserCenter/editInfo")
                .setObjectParams(userInfoBean)
                .build()
                .AsynPostByBean(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String resultBody) {
                        dismissProgressDialog();
                        ToastUtils.showMessage("修改成功");
                        // finish() runs before the post. The activity stays registered until
                        // onDestroy, so the event is sent while this screen is still subscribed.
                        finish();
                        EventBus.getDefault().post(new EventBusBundle("shangjia_info",""));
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
        if(view.getId()==R.id.at_companyaddress)
                {
                    permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
                        @Override
                        public void permissionSuccess() {
                            CityPickerActivity.start(UserInfoActivity.this);
                        }

                    });
                    String[] permissions = {PermissionUtils.WRITE_EXTERNAL, PermissionUtils.LOCATION};
                    permissionUtils.askActivityPermission(permissions, PermissionUtils.REQUEST_CODE);
        }
    }
    //获取上个页面的经纬度
    String  jingwei,adcode,address;
    /**
     * Written by setView, but no code on this screen reads it.
     */
    private String content = "";
    /**
     * Set by setView from the overall status, but no code on this screen reads it.
     */
    private boolean isEdit = false;
    @Subscribe
    public void setNotifyUserInfo(EventBusBundle eventBusBundle){
        if(eventBusBundle.getKey().equals(NOTIFY_USERINFO)){
            getUserInfo();
        }
    }
    @Subscribe
    public void notifyAddress(EventBusBundle eventBusBundle){
        // Stores all three address values in fields and in the bean, so the save uses them even if
        // checkUserInfo runs much later.
        if(eventBusBundle.getKey().equals("NOTIFY_ADDRESS"))
        {
            // Expects a bundle with the three NOTIFY_ADDRESS_* strings; a missing key leaves the
            // matching field null.
            Bundle bundle = eventBusBundle.getBundle();
            jingwei =  bundle.getString("NOTIFY_ADDRESS_JINGWEI");
            adcode = bundle.getString("NOTIFY_ADDRESS_ADCODE");
            address = bundle.getString("NOTIFY_ADDRESS_ADDRESS");
            at_companyaddress.setContent(address);
            userInfoBean.setArea_code(adcode);
            userInfoBean.setXy(jingwei);
            userInfoBean.setAddress(address);
        }

    }
    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the subscribers stop
        // receiving events once the screen is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
