/*
 * Shows the merchant's home screen: a profile header filled from an account-info request, and a
 * grid of text entries that open other screens. getUserInfo runs when the view is created, on
 * every onResume and onPause, and on the "NOTIFY_USERINFO" and "shangjia_info" EventBus keys. Its
 * reply fills the header, stores the name and level in AppSetting and sets isUseable. Every entry
 * except basic info goes through initChackUseable, which runs the click's callback only when
 * isUseable is "2". A "TO_LOGIN" event, posted from the kick-out dialog that the NIM online-status
 * observer opens, clears the stored login data and opens the login screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.base.BaseFragmentX;
import com.belvodex.fengzhimeng_merchant.common.bean.CustomerBean;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.dialog.ClassDialog;
import com.belvodex.fengzhimeng_merchant.common.dialog.UnCheckedDialog;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.webview.WebViewActivity;
import com.belvodex.fengzhimeng_merchant.common.widget.LevelTag;
import com.belvodex.fengzhimeng_merchant.common.widget.LoginNum;
import com.belvodex.fengzhimeng_merchant.common.widget.StartView;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.merchant.activity.ActivityListActivity;
import com.belvodex.fengzhimeng_merchant.merchant.diary.ChildTimeActivity;
import com.belvodex.fengzhimeng_merchant.merchant.diary.YouthDiaryActivity;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity;
import com.belvodex.fengzhimeng_merchant.merchant.member.MemberActivity;
import com.belvodex.fengzhimeng_merchant.merchant.publish.DiaryPublishActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.UserInfoActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.VisitorActivity;
import com.belvodex.fengzhimeng_merchant.merchant.video.VideoClassActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Implements OnClickListener so initView can pass this to each entry; onClick then picks the
 * action from the clicked view's id.
 */
public class HomeFragment extends BaseFragmentX implements View.OnClickListener {

    private ImageView iv_head_main;
    private RelativeLayout rl_head_main;
    private TextView tv_name_main;
    private StartView starview;
    private LevelTag lt_main;
    private LinearLayout ll_start_main;
    private LoginNum ln_renqi_main;
    private LoginNum ln_guanzhu_main;
    private RelativeLayout rl_member_main;
    private SuperTextView stv_unlogin;
    /**
     * Set once in onCreateView from getContext(); every click callback, dialog and screen start
     * below uses it.
     */
    private Context mContext;
    private TextView home_qingzishiguan;
    private TextView home_xiaoyuanriji;
    private TextView home_shizijieshao;
    private TextView home_xianshangketang;
    private TextView home_jichuziliao;
    private TextView home_wodefangke;
    private TextView mHomeWodefabu;
    private TextView home_viptequan;
    private TextView home_wodedingdan;
    private TextView home_youhuiquan;
    private TextView home_huodong;
    /**
     * Left empty: the data for this screen is loaded by getUserInfo from onCreateView and the
     * lifecycle callbacks instead.
     */
    @Override
    public void iniData() {


    }

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroy releases it.
     */
    Unbinder unbinder;
    /**
     * Account status code copied from the info reply's status field. It starts as "0", so until
     * the first reply arrives every gated entry falls to the final branch of initChackUseable and
     * only shows the certification toast.
     */
    private String isUseable = "0";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Registered here and unregistered in onDestroy. Each register must be matched, or
        // EventBus keeps this fragment as a subscriber. The view can be made again without
        // onDestroy (back stack, pager), so a second register is skipped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        unbinder=ButterKnife.bind(this, view);
        initView(view);
        // On first display, this request and the one from onResume both run. Each reply writes the
        // same views and settings, so whichever arrives last wins.
        getUserInfo();
        return view;
    }

    /**
     * Returns the same layout id that onCreateView inflates itself.
     */
    @Override
    public int setContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {

        starview = (StartView) view.findViewById(R.id.starview);
        //会员商家入口
        rl_member_main = (RelativeLayout) view.findViewById(R.id.rl_member_main);
        rl_member_main.setOnClickListener(this);
        //用户头像
        iv_head_main = (ImageView) view.findViewById(R.id.iv_head_main);
        rl_head_main = (RelativeLayout) view.findViewById(R.id.rl_head_main);
        //用户姓名
        tv_name_main = (TextView) view.findViewById(R.id.tv_name_main);
        //用户等级
        lt_main = (LevelTag) view.findViewById(R.id.lt_main);
        ll_start_main = (LinearLayout) view.findViewById(R.id.ll_start_main);
        ln_renqi_main = (LoginNum) view.findViewById(R.id.ln_renqi_main);
        // The two LoginNum widgets get their titles here; their numbers are filled in later by the
        // getUserInfo reply.
        ln_renqi_main.setTitle("人气指数");
        //用户关注人数
        ln_guanzhu_main = (LoginNum) view.findViewById(R.id.ln_guanzhu_main);
        ln_guanzhu_main.setTitle("关注人数");

        //亲子时光
        home_qingzishiguan = (TextView) view.findViewById(R.id.home_qingzishiguan);
        home_qingzishiguan.setOnClickListener(this);
        //校园日记
        home_xiaoyuanriji = (TextView) view.findViewById(R.id.home_xiaoyuanriji);
        home_xiaoyuanriji.setOnClickListener(this);
        //线上课堂
        home_xianshangketang = (TextView) view.findViewById(R.id.home_xianshangketang);
        home_xianshangketang.setOnClickListener(this);
        //基础资料
        home_jichuziliao = (TextView) view.findViewById(R.id.home_jichuziliao);
        home_jichuziliao.setOnClickListener(this);
        //我的访客
        home_wodefangke = (TextView) view.findViewById(R.id.home_wodefangke);
        home_wodefangke.setOnClickListener(this);
        //我的发布
        mHomeWodefabu = (TextView) view.findViewById(R.id.home_wodefabu);
        mHomeWodefabu.setOnClickListener(this);
        //Vip特权
        home_viptequan = (TextView) view.findViewById(R.id.home_viptequan);
        home_viptequan.setOnClickListener(this);
        //我的订单
        home_wodedingdan = (TextView) view.findViewById(R.id.home_wodedingdan);
        home_wodedingdan.setOnClickListener(this);
        //优惠券
        home_youhuiquan = (TextView) view.findViewById(R.id.home_youhuiquan);
        home_youhuiquan.setOnClickListener(this);
        //师资介绍
        home_shizijieshao = (TextView) view.findViewById(R.id.home_shizijieshao);
        home_shizijieshao.setOnClickListener(this);

        //活动
        home_huodong = (TextView) view.findViewById(R.id.home_huodong);
        home_huodong.setOnClickListener(this);

    }

    /**
     * Asks the server for NetEase chat credentials with type "3", expecting a JSON object with
     * "token" and "accid". It then logs into NimUIKit with them. Error callbacks and NIM login
     * failures do nothing.
     */
    private void httpYxLogin(final BaseActivity activity) {
        XRetrofitUtils builder = new XRetrofitUtils.Builder()
                .setUrl("parents/chat/getNetEaseToken")
                .setParams("type", "3")
                .build();
        builder.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {

                // A reply starting with "[" is a JSON array, not the expected object, so it is
                // dropped before parsing.
                if (data.startsWith("[")) {
                    return;
                }

                JSONObject jsonobject;
                try {
                    jsonobject = JSON.parseObject(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    jsonobject = null;
                }
                // Parse errors are caught and turned into null above, so a malformed reply ends
                // here silently.
                if (jsonobject == null) {
                    return;
                }
                //登录会话
                String yxToken = (String) jsonobject.get("token");
                String yxAccid = (String) jsonobject.get("accid");


                // The online-status observer is registered only after a successful NIM login, so
                // kick-out detection starts only from that point.
                NimUIKit.login(new LoginInfo(yxAccid, yxToken), new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        DebugLog.d("yx---success");
                        initUIKitMulLogin();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onServerError() {
            }

            @Override
            public void onNoData() {
            }
        });
    }





    private void initUIKitMulLogin() {

        // Passing true registers the observer with the NIM auth service; the callback decides from
        // each status whether to force a re-login or just warn.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                // Statuses that will never auto-login again open the kick-out dialog. NET_BROKEN
                // only shows a toast, and any other status is ignored. getActivity() is cast to
                // MainActivity; a null activity passes the cast and is caught by the guard in
                // popKickLogOutDialog.
                if (code.wontAutoLoginForever()) {
                    //其他地方登陆
                    popKickLogOutDialog((MainActivity) getActivity());
                } else {
                    if (code.equals(StatusCode.NET_BROKEN)) {
                        //网络错误
                        ToastUtils.showMessage("网络连接已断开");
                    }
                }
            }
        }, true);
    }

    /**
     * Builds a one-button alert telling the user the account is signed in elsewhere.
     */
    public void popKickLogOutDialog(MainActivity activity) {

        // A dialog needs a live window, so nothing is shown once the activity is gone or
        // finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("您的账号已在其他设备登录,请重新登录");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirm button posts TO_LOGIN rather than calling toLogin directly.
                // notifyMain here, and any other registered subscriber for that key, then does the
                // logout.
                EventBus.getDefault().post(new EventBusBundle("TO_LOGIN"));
                dialog.cancel();
            }
        });
        dialog.create().show();
    }




    @Override
    public void onClick(View v) {
        // Each case wraps its navigation in an OnChackUseableListener. The action runs only if
        // initChackUseable accepts the current isUseable value.
        switch (v.getId()) {
            //亲子时光
            case R.id.home_qingzishiguan:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        ChildTimeActivity.start(mContext);
                    }

                });
                break;
            //校园日记
            case R.id.home_xiaoyuanriji:

                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {

                        YouthDiaryActivity.start(mContext);

                    }

                });
                break;
            //活动
            case R.id.home_huodong:

                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // USER_LEVEL is written by the getUserInfo reply. Users whose level
                        // matches this ordinary-user label get a ClassDialog, whose buy button
                        // opens MemberActivity, and the return keeps them from reaching the
                        // activity list.
                        if((AppSetting.getString("USER_LEVEL")).equals("普通用户")){
                            ClassDialog classDialog = new ClassDialog(mContext, "", "");
                            classDialog.setOnDialogClickListener(new ClassDialog.OnDialogClickListener() {
                                @Override
                                public void OnUpVipClicke() {
                                }

                                @Override
                                public void OnBuyClicke() {
                                    MemberActivity.start(mContext);
                                    // Also dismisses the shared DialogMaker progress dialog when
                                    // leaving for the membership screen.
                                    DialogMaker.dismissProgressDialog();
                                }
                                @Override
                                public void OnTryVipClicke() {
                                }
                            });
                            return;
                        }

                        ActivityListActivity.start(mContext);


                    }

                });
                break;

            //线上课堂
            case R.id.home_xianshangketang:

                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {

                        VideoClassActivity.start(mContext);

                    }

                });
                break;
            //基础资料
            case R.id.home_jichuziliao:
                // Not gated, so an account whose status is not "2" can still open its basic info.
                // The status "3" dialog in initChackUseable also leads here.
                UserInfoActivity.start(mContext);
                break;

            //Vip特权
            case R.id.home_viptequan:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // A new CommonUrl is created just to read the page address field; the same
                        // pattern is used by the other web entries.
                        WebViewActivity.start(mContext, new CommonUrl().memberPrivileges);
                    }

                });

                break;


            //我的订单
            case R.id.home_wodedingdan:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {

                        // A stored user type of "1" opens the tuoing page; any other value opens
                        // the lessionDingdan page.
                        String userType = AppSetting.getString("USER_TYPE");
                        if (userType.equals("1")) {
                            WebViewActivity.start(mContext, new CommonUrl().tuoing);
                        } else {
                            WebViewActivity.start(mContext, new CommonUrl().lessionDingdan);
                        }


                    }

                });
                break;

            //我的发布
            case R.id.home_wodefabu:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {

                        DiaryPublishActivity.start(mContext);
                    }

                });
                break;

            //我的访客
            case R.id.home_wodefangke:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // Same ordinary-level gate as the activity entry: those users get the
                        // membership ClassDialog instead of the visitor list.
                        if((AppSetting.getString("USER_LEVEL")).equals("普通用户")){
                            ClassDialog classDialog = new ClassDialog(mContext, "", "");
                            classDialog.setOnDialogClickListener(new ClassDialog.OnDialogClickListener() {
                                @Override
                                public void OnUpVipClicke() {
                                }

                                @Override
                                public void OnBuyClicke() {
                                    MemberActivity.start(mContext);
                                    DialogMaker.dismissProgressDialog();
                                }
                                @Override
                                public void OnTryVipClicke() {
                                }
                            });
                            return;
                        }
                        VisitorActivity.start(mContext);

                    }

                });
                break;

            //师资介绍
            case R.id.home_shizijieshao:
                // The click is logged before gating, so it shows up in the log whatever the
                // account status.
                DebugLog.v("是否点击");
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        DebugLog.v("new CommonUrl().shizi" + new CommonUrl().shizi);
                        WebViewActivity.start(mContext, new CommonUrl().shizi);
                    }

                });

                break;

            //优惠券
            case R.id.home_youhuiquan:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        WebViewActivity.start(mContext, new CommonUrl().yhq);
                    }

                });
                break;
            default:
                break;
        }

    }

    /**
     * Holds the dialog from the most recent status "3" click; each such click replaces it with a
     * new one.
     */
    private UnCheckedDialog unCheckedDialog;

    /**
     * Maps isUseable to an action. "2" runs the callback. "1" shows the under-review toast. "3"
     * builds an UnCheckedDialog whose check button opens UserInfoActivity. Anything else,
     * including the initial "0", shows the real-name certification toast. For example, after a
     * reply with status "1", tapping the coupon entry only shows a toast and no web page opens.
     */
    private void initChackUseable(OnChackUseableListener onChackUseableListener) {
        if (isUseable.equals("2")) {
            onChackUseableListener.OnChackUseable();
        } else if (isUseable.equals("1")) {
            ToastUtils.showMessage("您的账号审核中，无法使用该功能");
        } else if (isUseable.equals("3")) {
            unCheckedDialog = new UnCheckedDialog(mContext);
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {

                    UserInfoActivity.start(mContext);

                }
            });
        } else {
            ToastUtils.showMessage("请您提交相关资质，进行实名认证！");
        }
    }

    /**
     * Carries the navigation for one click; initChackUseable calls it at most once, and only when
     * the status allows it.
     */
    public interface OnChackUseableListener {
        void OnChackUseable();
    }

/**
 * Copy of the reply's svip_option. "0" makes the VIP entry INVISIBLE, so it keeps its place in the
 * layout but cannot be seen or tapped. Any other value shows it.
 */
String isShowVip="";

    /**
     * 请求用户基础信息.
     */
    protected void getUserInfo() {

        // Posts to the account-information endpoint with a placeholder "none" parameter. Every
        // outcome dismisses the DialogMaker progress dialog. On the three failure callbacks, the
        // views, isUseable and stored settings keep their previous values.
        XRetrofitUtils builder = new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/auth/information")
                .setParams("none", "")
                .build();
        builder.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onNoData() {
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                DialogMaker.dismissProgressDialog();
                // An answer to the onPause request can arrive after the fragment has left its
                // activity; there is nothing left to show it on.
                if (!isAdded()) {
                    return;
                }
                // The reply is mapped onto CustomerBean. Its fields feed the header widgets and
                // the AppSetting keys that the click handlers read later.
                CustomerBean bean = JSON.parseObject(data, CustomerBean.class);
                String s_name = bean.getS_name();
                tv_name_main.setText(s_name);
                AppSetting.putString("USER_NAME", s_name);

                ImageLoad.loadCircleImage(bean.getLogo(), iv_head_main);

                String level = bean.getLevel();
                String level_id = bean.getLevel_id();
                // Click handlers compare this stored level against the ordinary-user label to
                // decide whether to show the membership dialog.
                AppSetting.putString("USER_LEVEL", level);
                AppSetting.putString("USER_LEVEL_ID", level_id);

                String level_icon = bean.getLevel_icon();
                lt_main.setLevelName(level);
                lt_main.setLevelIconByUrl(level_icon);
                lt_main.setBackgroundColor(getResources().getColor(R.color.yellow_ffde00));
                lt_main.setBackgroundRadius(10);
                // Star count, view count and collection count come straight from the bean into the
                // star widget and the two LoginNum counters.
                starview.setStarNum(bean.getStar());
                ln_renqi_main.setNum(bean.getView());
                ln_guanzhu_main.setNum(bean.getCollection());
                // From here on, initChackUseable gates every later click on this status.
                isUseable=bean.getStatus();


                isShowVip = bean.getSvip_option();
                DebugLog.v("是否执行获取Vip操作"+isShowVip);
                if(isShowVip.equals("0")){
                    home_viptequan.setVisibility(View.INVISIBLE);
                }else{
                    home_viptequan.setVisibility(View.VISIBLE);
                }


            }
        });
    }

    //设置通知用户信息NOTIFY_USERINFO
    @Subscribe
    public void setNotifyUserInfo(EventBusBundle bundle) {

        // EventBus delivers every EventBusBundle to all three subscriber methods of this fragment,
        // because it matches by parameter type. Each method therefore filters on its own key.
        if (bundle.getKey().equals("NOTIFY_USERINFO")) {
            getUserInfo();
        }

    }

    //收到重新登录通知
    @Subscribe
    public void notifyMain(EventBusBundle bundle) {

        // Reached when the kick-out dialog is confirmed, or when any other code posts the same
        // key.
        if (bundle.getKey().equals("TO_LOGIN")) {

            toLogin();
        }

    }

    //清除登录信息并跳转登录页
    private void toLogin() {
        // Clears the login flag, the token, the phone and the stored NIM credentials before
        // opening the login screen. The current activity is left open.
        AppSetting.putBoolean("USER_IS_LOGIN",false);
        AppSetting.putString("USER_TOKEN","");
        AppSetting.putString("USER_PHONE","");
        AppSetting.putString("YX_ACCID ","");
        AppSetting.putString("YX_TOKEN","");
        LoginActivity.start(mContext);
    }

    //刷新商家信息
    @Subscribe
    public void onEventBusMsg(EventBusBundle bundle) {

        // A second refresh trigger for the same request as NOTIFY_USERINFO, under a different key.
        if (bundle.getKey().equals("shangjia_info")) {
            getUserInfo();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding, then drops the EventBus subscription taken in onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Sends another info request each time the fragment pauses; the isAdded check in onSuccess
        // covers replies that come back after it has left.
        getUserInfo();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes whenever the fragment returns to the foreground, for example after one of the
        // opened screens closes. This lets edits made there, such as a new name or status, show up
        // here.
        getUserInfo();
    }


}
