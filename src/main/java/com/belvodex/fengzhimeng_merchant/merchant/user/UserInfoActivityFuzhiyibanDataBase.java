/*
 * Loads a merchant's profile from the server, shows its text fields and seven photo slots with
 * per-field review marks, and sends edits back. onCreate registers with EventBus, builds the
 * views, then calls getUserInfo, which fills the shared userInfoBean and the widgets from
 * key/value entries and sets isEdit from the overall status. Photo taps go through showCamera:
 * once storage and camera permissions are granted, the image chooser is tagged with a slot number
 * so the returned image lands in the right widget and bean field, and changeInfo then sends the
 * bean. The address is picked in CityPickerActivity and comes back as a "NOTIFY_ADDRESS" EventBus
 * event, while the submit button runs checkUserInfo on the text fields before sending. The
 * EventBus registration made in onCreate is undone in onDestroy.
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
import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.CommonUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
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

public class UserInfoActivityFuzhiyibanDataBase extends BaseActivity implements View.OnClickListener {

    /**
     * Key of the EventBus event that makes setNotifyUserInfo reload the profile from the server.
     */
    public static final String NOTIFY_USERINFO = "NOTIFY_USERINFO";
    private DelEditText at_companyname;
    private ImageText it_logo;
    private DelEditText at_username;
    private ArrorText at_userphone;
    private ArrorText at_companyaddress;
    private DelEditText at_companyintroduce;
    /**
     * Single request object shared by loading, image picking, address picking and submission;
     * changeInfo always sends its whole current state, so every field set earlier goes out
     * together.
     */
    private UserInfoBean userInfoBean;
    private ImageText it_yingyezhizhao;
    private ImageText it_idcardhand;
    private ImageText it_idcardface;
    private ImageText it_idcardback;
    private ImageTwoText itt_mendian;
    /**
     * True only when the server's overall status is "1" or "3"; it gates every photo slot except
     * the logo. It starts false, so a tap before getUserInfo succeeds shows the "already approved"
     * toast.
     */
    private boolean isEdit;
    private TextView unchecked_reason;
    private ImageChoose imageChoose;

    private String content;
    /**
     * Values from the last server response; getUserInfo copies them into the widgets on each pass
     * of its loop.
     */
    String store1;
    String store2;
    String business_license;

    /**
     * Starts the screen with no extras; all data comes from the network in getUserInfo.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, UserInfoActivityFuzhiyibanDataBase.class);
        activity.startActivity(intent);
    }

    private UserCenterBean mUserCenterBean;

    /**
     * address is written both by getUserInfo and by notifyAddress, whichever ran last; jingwei and
     * adcode are set only by address events.
     */
    String address;
    String jingwei;
    String adcode;
    String c_name;
    String card1;///正面
    String card2;///反面
    String s_name;
    String holding_card;///手持
    private ChooseGroup cg_info;
    private SuperTextView stv_add_userinfo;


    /**
     * One helper for every permission request; a listener must be registered on it before
     * askActivityPermission so the grant has something to run.
     */
    protected PermissionUtils permissionUtils;


    /**
     * Gives the bean and content values before onCreate, so listeners and submission work even if
     * the first load fails.
     */
    public UserInfoActivityFuzhiyibanDataBase() {
        userInfoBean = new UserInfoBean();
        isEdit = false;
        content = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        EventBus.getDefault().register(this);
        permissionUtils = new PermissionUtils(this);
        imageChoose = new ImageChoose(this);
        // Views must exist before getUserInfo, because its callback writes straight into them;
        // permissionUtils and imageChoose must exist before any tap.
        initView();
        getUserInfo();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the listener registered in showCamera or onClick run once the user
        // answers the permission dialog.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so ImageChoose can handle the camera or gallery result and, after it gets the
        // image, call the onImageGet listener set in showCamera.
        imageChoose.onActivityResult(requestCode,  resultCode,  data);

    }

    private void initView() {
        cg_info = (ChooseGroup) findViewById(R.id.cg_info);
        // The widget is made read-only here; getUserInfo picks one of the two choices from s_type.
        cg_info.setFirstTitle("教育机构");
        cg_info.setSecondTitle("托管");
        cg_info.setEdit(false);
        unchecked_reason = (TextView) findViewById(R.id.unchecked_reason);
        stv_add_userinfo = (SuperTextView) findViewById(R.id.stv_add_userinfo);
        at_companyname = (DelEditText) findViewById(R.id.at_companyname);

        it_logo = (ImageText) findViewById(R.id.it_logo);
        it_logo.setTitle("公司logo");
        // The logo slot (tag 1) is not gated by isEdit, unlike the other six slots, so it can be
        // changed at any status.
        it_logo.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {
                // Hides the soft keyboard, passing cg_info as the view, before the chooser opens.
                CommonUtils.hideSoft(UserInfoActivityFuzhiyibanDataBase.this,cg_info);
                showCamera(1);
            }
        });
        at_username = (DelEditText) findViewById(R.id.at_username);
        at_userphone = (ArrorText) findViewById(R.id.at_userphone);
        // The phone comes from local settings, not from the server; getUserInfo matches the
        // "s_phone" entry but does nothing with it.
        at_userphone.setContent(AppSetting.getString("USER_PHONE"));
        at_companyaddress = (ArrorText) findViewById(R.id.at_companyaddress);
        at_companyintroduce = (DelEditText) findViewById(R.id.at_companyintroduce);

        it_yingyezhizhao = (ImageText) findViewById(R.id.it_yingyezhizhao);
        it_yingyezhizhao.setTitle("营业执照照片");
        // Tags 2 to 5 go to licence, handheld ID, ID front and ID back; onImageGet uses the tag to
        // pick both the widget and the bean field.
        it_yingyezhizhao.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {

                if (isEdit){
                    CommonUtils.hideSoft(UserInfoActivityFuzhiyibanDataBase.this,cg_info);
                    showCamera(2);
                } else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }
            }
        });
        it_idcardhand = (ImageText) findViewById(R.id.it_idcardhand);
        it_idcardhand.setTitle("法人手持身份证照片");
        it_idcardhand.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {

                if (isEdit){
                    CommonUtils.hideSoft(UserInfoActivityFuzhiyibanDataBase.this,cg_info);
                    showCamera(3);
                } else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }

            }
        });
        it_idcardface = (ImageText) findViewById(R.id.it_idcardface);
        it_idcardface.setTitle("身份证正面照片");
        it_idcardface.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {

                if (isEdit){
                    CommonUtils.hideSoft(UserInfoActivityFuzhiyibanDataBase.this,cg_info);
                    showCamera(4);
                } else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }
            }
        });
        it_idcardback = (ImageText) findViewById(R.id.it_idcardback);
        it_idcardback.setTitle("身份证反面照片");
        it_idcardback.setOnImageClickListener(new ImageText2.OnImageClickListener() {
            @Override
            public void OnImageClicke() {

                if (isEdit){
                    CommonUtils.hideSoft(UserInfoActivityFuzhiyibanDataBase.this,cg_info);
                    showCamera(5);
                } else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }
            }
        });
        itt_mendian = (ImageTwoText) findViewById(R.id.itt_mendian);
        itt_mendian.setTitle("店门面照片");
        // The storefront widget has two images: left is tag 6 (store1), right is tag 7 (store2).
        itt_mendian.setOnImageClickListener(new ImageTwoText.OnImageClickListener() {
            @Override
            public void OnLeftClicke() {

                if (isEdit){
                    CommonUtils.hideSoft(UserInfoActivityFuzhiyibanDataBase.this,cg_info);
                    showCamera(6);
                } else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }
            }

            @Override
            public void OnRightClicke() {

                if (isEdit){
                    CommonUtils.hideSoft(UserInfoActivityFuzhiyibanDataBase.this,cg_info);
                    showCamera(7);
                } else {
                    ToastUtils.showMessage("您的资料已通过审核，无法修改");
                }
            }
        });

        //跳转
        at_companyname.setOnClickListener(UserInfoActivityFuzhiyibanDataBase.this);
        // onClick only acts on at_companyaddress, so these other registrations lead to no action
        // there.
        at_username.setOnClickListener(UserInfoActivityFuzhiyibanDataBase.this);
        at_companyaddress.setOnClickListener(UserInfoActivityFuzhiyibanDataBase.this);
        at_companyintroduce.setOnClickListener(UserInfoActivityFuzhiyibanDataBase.this);

        // Submit runs the text-field checks; photos and address are already sent or held in the
        // bean by then.
        stv_add_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUserInfo();
            }
        });

    }



    /**
     * Checks run in this order and stop at the first empty field, so only one toast appears at a
     * time. changeInfo is sent only when all four fields are filled; only then does the screen
     * close and post "shangjia_info".
     */
    private void checkUserInfo() {

        if (XStringUtils.isEmpty(at_companyname.getContent())) {
            ToastUtils.showMessage("公司名称不能为空");
            return;
        }
        // Each bean field is set as soon as its check passes. For example, with a name filled and
        // the contact empty, s_name is already updated in the bean while the "联系人不能为空" toast
        // shows. The address is not copied here, since only getUserInfo and notifyAddress set it.
        userInfoBean.setS_name(at_companyname.getContent());
        if (XStringUtils.isEmpty(at_username.getContent())) {
            ToastUtils.showMessage("联系人不能为空");
            return;
        }
        userInfoBean.setC_name(at_username.getContent());
        if (XStringUtils.isEmpty(at_companyintroduce.getContent())) {
            ToastUtils.showMessage("机构宗旨不能为空");
            return;
        }
        userInfoBean.setContent(at_companyintroduce.getContent());

        if (XStringUtils.isEmpty(at_companyaddress.getContent())) {
            ToastUtils.showMessage("公司地址不能为空");
            return;
        }
        // changeInfo only starts the request; finish() runs without waiting for it, and a failed
        // request only dismisses the progress dialog.
        changeInfo();
        finish();
        EventBus.getDefault().post(new EventBusBundle("shangjia_info", ""));
    }

    /**
     * Posts the stored token. On success it rebuilds the bean and widgets from the response;
     * network, server and no-data outcomes only dismiss the dialog and leave the screen as it was.
     */
    private void getUserInfo() {

        showprogressDialog();
        new XRetrofitUtils.Builder().setUrl("ManagedClient/UserCenter/index").setParams("token", CommonData.getToken())
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {

                    // Entries of the response; each carries an option_key, option_value and
                    // status.
                    private List<UserCenterBean.ListBean> mList;

                    @Override
                    public void onNetWorkError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissProgressDialog();
                        mUserCenterBean = JSON.parseObject(result, UserCenterBean.class);
                        userInfoBean.setFail_reason(mUserCenterBean.getFail_reason());
                        mList = mUserCenterBean.getList();

                        // Each entry is matched on option_key; if a key repeats, the last value
                        // wins, and unmatched keys are skipped. Only s_img, s_name and address get
                        // a review mark on their widget.
                        for (int i = 0; i < mList.size(); i++) {

                            if (mList.get(i).getOption_key().equals("s_img")) {
                                DebugLog.v("是否得到了s_img ");
                                userInfoBean.setLogo(mList.get(i).getOption_value());
                                setStateImageText(mList.get(i).getStatus(), it_logo);
                            } else if (mList.get(i).getOption_key().equals("s_phone")) {

                            } else if (mList.get(i).getOption_key().equals("s_name")) {
                                userInfoBean.setS_name(mList.get(i).getOption_value());
                                setStateDelEditText(mList.get(i).getStatus(), at_companyname);
                                s_name = mList.get(i).getOption_value();
                            } else if (mList.get(i).getOption_key().equals("address")) {
                                userInfoBean.setAddress(mList.get(i).getOption_value());
                                setStateArrorText(mList.get(i).getStatus(), at_companyaddress);
                                address = mList.get(i).getOption_value();
                            } else if (mList.get(i).getOption_key().equals("c_name")) {
                                userInfoBean.setC_name(mList.get(i).getOption_value());
                                c_name = mList.get(i).getOption_value();
                            } else if (mList.get(i).getOption_key().equals("s_content")) {
                                userInfoBean.setContent(mList.get(i).getOption_value());
                                content = mList.get(i).getOption_value();
                            } else if (mList.get(i).getOption_key().equals("holding_card")) {
                                userInfoBean.setHolding_card(mList.get(i).getOption_value());
                                holding_card = mList.get(i).getOption_value();
                            } else if (mList.get(i).getOption_key().equals("business_license")) {
                                userInfoBean.setBusiness_license(mList.get(i).getOption_value());
                                business_license = mList.get(i).getOption_value();
                            } else if (mList.get(i).getOption_key().equals("card1")) {
                                userInfoBean.setCard1(mList.get(i).getOption_value());
                                card1 = mList.get(i).getOption_value();
                            } else if (mList.get(i).getOption_key().equals("card2")) {
                                userInfoBean.setCard2(mList.get(i).getOption_value());
                                card2 = mList.get(i).getOption_value();
                            } else if (mList.get(i).getOption_key().equals("store1")) {
                                userInfoBean.setStore1(mList.get(i).getOption_value());
                                store1 = mList.get(i).getOption_value();
                            } else if (mList.get(i).getOption_key().equals("store2")) {
                                userInfoBean.setStore2(mList.get(i).getOption_value());
                                store2 = mList.get(i).getOption_value();
                            }

                            // The widget refresh and status logic sit inside the loop, so they run
                            // once per entry. On early passes, fields not yet seen are still null
                            // or hold the previous response's values, and only the final pass
                            // shows the full set. With an empty list none of this runs and isEdit
                            // keeps its previous value.
                            at_companyaddress.setContent(address);

                            at_companyname.setEdittext(s_name);
                            at_companyintroduce.setEdittext(content);
                            at_username.setEdittext(c_name);

                            // Stores the contact name locally; this is rewritten on every pass, so
                            // the last pass's c_name is the one that stays.
                            AppSetting.putString("USER_NAME",c_name);

                            String s_status = mUserCenterBean.getS_status();
                            // "1" and "3" both allow editing; "3" also shows the failure reason.
                            // For example, s_status "2" leaves isEdit false, so a photo tap only
                            // shows the toast.
                            if (s_status.equals("1")||s_status.equals("3")) {
                                isEdit = true;
                            } else {
                                isEdit = false;
                            }
                            if (s_status.equals("3")) {
                                unchecked_reason.setVisibility(View.VISIBLE);
                                unchecked_reason.setText(userInfoBean.getFail_reason());
                            }
                            // s_type "1" selects the second choice; any other value selects the
                            // first.
                            if (mUserCenterBean.getS_type().equals("1")){//托管
                                cg_info.setChooseSecond();
                            } else {//非托管
                                cg_info.setChooseFirst();
                            }

                            // Empty paths are skipped so the widget keeps whatever it showed; the
                            // storefront pair is passed as is, even when null.
                            if (!XStringUtils.isEmpty(business_license)) {
                                it_yingyezhizhao.setImagePath(business_license);
                            }
                            if (!XStringUtils.isEmpty(holding_card)) {
                                it_idcardhand.setImagePath(holding_card);
                            }
                            if (!XStringUtils.isEmpty(card1)) {
                                it_idcardface.setImagePath(card1);
                            }
                            if (!XStringUtils.isEmpty(card2)) {
                                it_idcardback.setImagePath(card2);
                            }
                            itt_mendian.setImage(store1, store2);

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

    /**
     * Maps the status strings "0", "1" and "2" to three widget calls; any other value leaves the
     * widget untouched. The two methods below do the same for their widget types.
     */
    private void setStateDelEditText(String status, DelEditText delEditText) {
        if (status.equals("0")) {
            delEditText.setShengheZhong();
        } else if (status.equals("1")) {
            delEditText.setShenghetongguo();
        } else if (status.equals("2")) {
            delEditText.setShengheWeitongguo();
        }


    }

    private void setStateImageText(String status, ImageText imageText) {
        if (status.equals("0")) {
            imageText.setShengheZhong();
        } else if (status.equals("1")) {
            imageText.setShenghetongguo();
        } else if (status.equals("2")) {
            imageText.setShengheWeitongguo();
        }
    }

    private void setStateArrorText(String status, ArrorText arrorText) {
        if (status.equals("0")) {
            arrorText.setShengheZhong();
        } else if (status.equals("1")) {
            arrorText.setShenghetongguo();
        } else if (status.equals("2")) {
            arrorText.setShengheWeitongguo();
        }
    }


    /**
     * Registers the grant listener first, then requests permissions; the chooser opens only after
     * the grant.
     */
    private void showCamera(final int tag) {
        permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
            @Override
            public void permissionSuccess() {

                // The slot number is kept on the chooser and read back in onImageGet through
                // getTag, so a later showCamera call replaces it.
                imageChoose.setTag(tag);
                // The chooser is given it_idcardback as its view for every slot; the tag alone
                // decides where the image goes.
                imageChoose.showChooseCarme(it_idcardback);

                imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
                    @Override
                    public void onImageGet(String json) {
                        // The chooser hands back JSON that is parsed into ImageBean; its img value
                        // is the path stored in both the widget and the bean.
                        String img = JSON.parseObject(json, ImageBean.class).getImg();

                        int currentTag = imageChoose.getTag();
                        if (currentTag == 1) {
                            it_logo.setImagePath(img);
                            userInfoBean.setLogo(img);
                        } else if (currentTag == 2) {
                            it_yingyezhizhao.setImagePath(img);
                            userInfoBean.setBusiness_license(img);
                        } else if (currentTag == 3) {
                            it_idcardhand.setImagePath(img);
                            userInfoBean.setHolding_card(img);
                        } else if (currentTag == 4) {
                            it_idcardface.setImagePath(img);
                            userInfoBean.setCard1(img);
                        } else if (currentTag == 5) {
                            it_idcardback.setImagePath(img);
                            userInfoBean.setCard2(img);
                        } else if (currentTag == 6) {
                            itt_mendian.setLeftImagePath(img);
                            userInfoBean.setStore1(img);
                        } else if (currentTag == 7) {
                            itt_mendian.setRightImagePath(img);
                            userInfoBean.setStore2(img);
                        }

                        // Each picked image is sent right away with the whole bean, including any
                        // text or address values set earlier, unlike text edits, which go out only
                        // through checkUserInfo.
                        changeInfo();

                    }
                });
            }
        });
        // Both permissions are requested together under the same request code used by the address
        // picker.
        String[] permissions = {PermissionUtils.WRITE_EXTERNAL, PermissionUtils.CAMERA};
        permissionUtils.askActivityPermission(permissions, PermissionUtils.REQUEST_CODE);
    }

    /**
     * 提交资料修改
     */
    private void changeInfo() {
        // Sends the bean as object parameters. Success only shows a toast and does not reload the
        // profile; every other outcome only dismisses the dialog.
        showprogressDialog();

        new XRetrofitUtils.Builder().setUrl("ManagedClient/UserCenter/editInfo").setObjectParams(userInfoBean).build().AsynPostByBean(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                ToastUtils.showMessage("修改成功");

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
    public void onClick(View v) {
        // Only the address field is handled. After location and storage permissions are granted,
        // the city picker opens, and its choice comes back through notifyAddress.
        if (v.getId() == R.id.at_companyaddress) {
            // 获取地址
            permissionUtils.registerPermissionListener(new PermissionUtils.IPermissionFinish() {
                @Override
                public void permissionSuccess() {
                    CityPickerActivity.start(UserInfoActivityFuzhiyibanDataBase.this);
                }
            });
            String[] permissions = {PermissionUtils.WRITE_EXTERNAL, PermissionUtils.LOCATION};
            permissionUtils.askActivityPermission(permissions, PermissionUtils.REQUEST_CODE);
        }
    }

    /**
     * Both subscriber methods receive every EventBusBundle because EventBus delivers by parameter
     * type, so each one filters on the key.
     */
    @Subscribe
    public void setNotifyUserInfo(EventBusBundle event) {
        if (event.getKey().equals(NOTIFY_USERINFO)) {
            // Reloads everything, rebuilding the widgets, isEdit and the bean fields from the
            // response.
            getUserInfo();
        }
    }

    @Subscribe
    public void notifyAddress(EventBusBundle event) {
        if (event.getKey().equals("NOTIFY_ADDRESS")) {
            // Updates the widget and the bean from the bundle but sends nothing; the values go out
            // with the next changeInfo, from submit or an image pick.
            Bundle bundle = event.getBundle();
            jingwei = bundle.getString("NOTIFY_ADDRESS_JINGWEI");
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
        // Unregistering before super.onDestroy stops events from reaching this activity's views
        // after it is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
