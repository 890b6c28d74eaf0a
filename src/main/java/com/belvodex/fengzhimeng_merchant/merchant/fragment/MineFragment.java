/*
 * Shows the merchant's profile header (name, avatar, level tag, star rating, popularity and
 * follower counts) and a set of entries that open other screens. onCreateView registers with
 * EventBus, looks up the widgets, requests the profile from "ManagedClient/auth/information" and
 * picks which order entry to show from the stored USER_TYPE. The profile reply fills the header,
 * saves the name and level in AppSetting, and sets the merchant status in isUseable.
 * initChackUseable reads that status to decide whether a gated entry opens its screen or shows a
 * toast or dialog. The profile is fetched again on every onPause and on two EventBus keys, and
 * toLogin blanks the stored session and sends the user to the login screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.fragment;

import android.content.Context;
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

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;
import com.belvodex.fengzhimeng_merchant.common.base.BaseFragmentX;
import com.belvodex.fengzhimeng_merchant.common.bean.CustomerBean;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.dialog.ClassDialog;
import com.belvodex.fengzhimeng_merchant.common.dialog.UnCheckedDialog;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ActivityUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.ClearUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
import com.belvodex.fengzhimeng_merchant.common.utils.DialogUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.webview.WebViewActivity;
import com.belvodex.fengzhimeng_merchant.common.widget.ArrorText;
import com.belvodex.fengzhimeng_merchant.common.widget.LevelTag;
import com.belvodex.fengzhimeng_merchant.common.widget.LoginNum;
import com.belvodex.fengzhimeng_merchant.common.widget.StartView;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.merchant.activity.ActivityListActivity;
import com.belvodex.fengzhimeng_merchant.merchant.clazz.AddClassActivity;
import com.belvodex.fengzhimeng_merchant.merchant.clazz.ClassActivity;
import com.belvodex.fengzhimeng_merchant.merchant.huihua.MySessionActivity;
import com.belvodex.fengzhimeng_merchant.merchant.kefu.KefuCenterActivity;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity;
import com.belvodex.fengzhimeng_merchant.merchant.member.MemberActivity;
import com.belvodex.fengzhimeng_merchant.merchant.safe.SafeActivity;
import com.belvodex.fengzhimeng_merchant.merchant.show.ShowActivity;
import com.belvodex.fengzhimeng_merchant.merchant.showvedio.VedioActivity;
import com.belvodex.fengzhimeng_merchant.merchant.tuoguan.AddTuoGuanActivity;
import com.belvodex.fengzhimeng_merchant.merchant.tuoguan.TuoGuanActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.UserInfoActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.VisitorActivity;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Implements View.OnClickListener itself, so every clickable widget found in initView reports to
 * the single onClick switch below.
 */
public class MineFragment extends BaseFragmentX implements View.OnClickListener {
    private View view;
    private StartView starview;
    private RelativeLayout rl_member_main;
    private ImageView iv_head_main;
    private RelativeLayout rl_head_main;
    private TextView tv_name_main;
    private LevelTag lt_main;
    private LinearLayout ll_start_main;
    private LoginNum ln_renqi_main;
    private LoginNum ln_guanzhu_main;
    private TextView tv_yingyee_main;
    private TextView tv_shipin;
    private TextView tv_mydingdan;
    private TextView tv_tuoguan;
    private TextView tv_kecheng;
    private TextView tv_tuoguandingdan;
    private ArrorText at_tuoguanshezhi;
    private ArrorText at_kechengshezhi;
    private ArrorText at_ziliao;
    private ArrorText at_xingxiang;
    private ArrorText at_huodong;
    private ArrorText at_fangke;
    private ArrorText at_huiyuantequan;
    private ArrorText at_safe;
    private ArrorText at_bankcard;
    private ArrorText at_tixian;
    private ArrorText at_clear;

    /**
     * Merchant status copied from the profile reply's status field. onClick reads it through
     * initChackUseable. "2" unlocks the gated entries, "1" and "3" each get their own message, and
     * any other value, including this initial "0" before the first reply arrives, gets the request
     * to submit qualifications.
     */
    private String isUseable = "0";//商家状态

    private SuperTextView stv_unlogin;
    private ArrorText at_kefu;

    private TextView tv_huihua_main;
    /**
     * Written only when the conversation entry is clicked; it holds the NIM SDK login state read
     * at that moment.
     */
    private StatusCode mStatus;

    /**
     * Replaced by a new dialog each time a gated entry is clicked while the status is "3".
     */
    private UnCheckedDialog unCheckedDialog;
    private ArrorText mAtQinzishiguan;
    private ArrorText mAtXiaoyuantiji;
    private ArrorText mAtWodeshipinke;
    /**
     * Taken from getContext() in onCreateView and used to start every screen and dialog this
     * fragment opens.
     */
    private Context mContext;


    /**
     * Android re-creates fragments through a public no-argument constructor, so it must stay and
     * must take no arguments.
     */
    public MineFragment() {
    }


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    private ArrorText mAtWodefabu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getContext();
        // Registration is paired with the unregister in onDestroy. The three @Subscribe handlers
        // below receive events only while registered. The view can be made again without
        // onDestroy (back stack, pager), so a second register is skipped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The widgets are found by hand in initView on this inflated view, not through ButterKnife
        // fields.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView must run before initType, because initType changes the visibility of fields
        // that initView assigns. Calling it in the other order would dereference null fields.
        initView(view);
        // The request is asynchronous: the header stays empty and isUseable stays "0" until the
        // reply arrives.
        getUserInfo();
        initType();
        return view;
    }

    /**
     * Returns the same layout that onCreateView inflates, so both paths produce the same widget
     * ids.
     */
    @Override
    public int setContentViewId() {
        return R.layout.fragment_mine;
    }

    /**
     * Looks up each widget by id and registers this fragment as its click listener. The two
     * counters get their fixed titles here. The four m-prefixed entries also get the listener, but
     * onClick has no case for their ids, so clicks on them fall through to default and do nothing.
     */
    @Override
    public void initView(View view) {
        starview = (StartView) view.findViewById(R.id.starview);
        rl_member_main = (RelativeLayout) view.findViewById(R.id.rl_member_main);
        rl_member_main.setOnClickListener(this);
        iv_head_main = (ImageView) view.findViewById(R.id.iv_head_main);
        rl_head_main = (RelativeLayout) view.findViewById(R.id.rl_head_main);
        tv_name_main = (TextView) view.findViewById(R.id.tv_name_main);
        lt_main = (LevelTag) view.findViewById(R.id.lt_main);
        ll_start_main = (LinearLayout) view.findViewById(R.id.ll_start_main);
        ln_renqi_main = (LoginNum) view.findViewById(R.id.ln_renqi_main);
        ln_renqi_main.setTitle("人气指数");
        ln_guanzhu_main = (LoginNum) view.findViewById(R.id.ln_guanzhu_main);
        ln_guanzhu_main.setTitle("关注人数");
        tv_yingyee_main = (TextView) view.findViewById(R.id.tv_yingyee_main);
        tv_yingyee_main.setOnClickListener(this);
        tv_shipin = (TextView) view.findViewById(R.id.tv_shipin);
        tv_shipin.setOnClickListener(this);
        tv_mydingdan = (TextView) view.findViewById(R.id.tv_mydingdan);
        tv_mydingdan.setOnClickListener(this);
        tv_tuoguan = (TextView) view.findViewById(R.id.tv_tuoguan);
        tv_tuoguan.setOnClickListener(this);
        tv_kecheng = (TextView) view.findViewById(R.id.tv_kecheng);
        tv_kecheng.setOnClickListener(this);
        tv_tuoguandingdan = (TextView) view.findViewById(R.id.tv_tuoguandingdan);
        tv_tuoguandingdan.setOnClickListener(this);
        at_tuoguanshezhi = (ArrorText) view.findViewById(R.id.at_tuoguanshezhi);
        at_tuoguanshezhi.setOnClickListener(this);
        at_kechengshezhi = (ArrorText) view.findViewById(R.id.at_kechengshezhi);
        at_kechengshezhi.setOnClickListener(this);
        at_ziliao = (ArrorText) view.findViewById(R.id.at_ziliao);
        at_ziliao.setOnClickListener(this);
        at_xingxiang = (ArrorText) view.findViewById(R.id.at_xingxiang);
        at_xingxiang.setOnClickListener(this);
        at_huodong = (ArrorText) view.findViewById(R.id.at_huodong);
        at_huodong.setOnClickListener(this);
        at_fangke = (ArrorText) view.findViewById(R.id.at_fangke);
        at_fangke.setOnClickListener(this);
        at_huiyuantequan = (ArrorText) view.findViewById(R.id.at_huiyuantequan);
        at_huiyuantequan.setOnClickListener(this);
        at_safe = (ArrorText) view.findViewById(R.id.at_safe);
        at_safe.setOnClickListener(this);
        at_bankcard = (ArrorText) view.findViewById(R.id.at_bankcard);
        at_bankcard.setOnClickListener(this);
        at_tixian = (ArrorText) view.findViewById(R.id.at_tixian);
        at_tixian.setOnClickListener(this);
        at_clear = (ArrorText) view.findViewById(R.id.at_clear);
        at_clear.setOnClickListener(this);

        at_kefu = (ArrorText) view.findViewById(R.id.at_kefu);
        at_kefu.setOnClickListener(this);

        stv_unlogin = (SuperTextView) view.findViewById(R.id.stv_unlogin);
        stv_unlogin.setOnClickListener(this);

        mAtQinzishiguan = (ArrorText) view.findViewById(R.id.at_qinzishiguan);
        mAtQinzishiguan.setOnClickListener(this);

        mAtXiaoyuantiji = (ArrorText) view.findViewById(R.id.at_xiaoyuantiji);
        mAtXiaoyuantiji.setOnClickListener(this);

        mAtWodeshipinke = (ArrorText) view.findViewById(R.id.at_xianshangketang);
        mAtWodeshipinke.setOnClickListener(this);

        mAtWodefabu = (ArrorText) view.findViewById(R.id.at_wodefabu);
        mAtWodefabu.setOnClickListener(this);

        //我的回话
        tv_huihua_main = (TextView) view.findViewById(R.id.tv_huihua_main);
        tv_huihua_main.setOnClickListener(this);
    }

    /**
     * Left empty; all loading starts from onCreateView through getUserInfo.
     */
    @Override
    public void iniData() {

    }


    /**
     * Runs only once, when the view is created, so a later change to USER_TYPE shows only after
     * the view is built again. For USER_TYPE "1", the custody order entry is visible and the
     * lesson order entry is hidden; every other value gives the reverse. Exactly one of the two is
     * visible.
     */
    private void initType() {
        if (AppSetting.getString("USER_TYPE").equals("1")) {
            tv_tuoguandingdan.setVisibility(View.VISIBLE);
            tv_mydingdan.setVisibility(View.GONE);
        } else {
            tv_tuoguandingdan.setVisibility(View.GONE);
            tv_mydingdan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the clicked view id. Gated cases wrap their action in an anonymous
     * MainActivity.OnChackUseableListener. initChackUseable runs that listener synchronously, and
     * only when the status is "2", so nothing opens from a gated case in any other status.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The member header is clickable but has no action; the click is consumed here.
            case R.id.rl_member_main:
                break;
            case R.id.tv_mydingdan:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // A new CommonUrl is built on each click only to read one URL field, which
                        // is then opened in WebViewActivity.
                        WebViewActivity.start(mContext, new CommonUrl().lessionDingdan);
                    }
                });

                break;
            case R.id.tv_yingyee_main:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        WebViewActivity.start(mContext, new CommonUrl().myMoney);
                    }
                });
                break;
            case R.id.tv_shipin:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {

                        VedioActivity.start(mContext);
                    }
                });


                break;
            case R.id.tv_tuoguan:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        TuoGuanActivity.start(mContext);
                    }
                });

                break;
            case R.id.tv_kecheng:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        ClassActivity.start(mContext);
                    }
                });

                break;
            case R.id.tv_tuoguandingdan:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        WebViewActivity.start(mContext, new CommonUrl().tuoing);
                    }
                });

                break;
            //启动托管添加设置页面
            case R.id.at_tuoguanshezhi:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        AddTuoGuanActivity.start(mContext);
                    }
                });

                break;
            //启动课程添加设置页面
            case R.id.at_kechengshezhi:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        AddClassActivity.start(mContext);
                    }
                });

                break;
            // Not gated, so profile editing stays reachable in every status. The status "3" dialog
            // in initChackUseable depends on this screen.
            case R.id.at_ziliao:
                UserInfoActivity.start(mContext);
                break;
            case R.id.at_xingxiang:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        ShowActivity.start(mContext);
                    }
                });

                break;
            case R.id.at_huodong:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // USER_LEVEL is the level text saved by the profile reply, or the value
                        // stored by an earlier session if no reply has arrived yet. For the plain
                        // "普通用户" level, a ClassDialog is built with empty title and message. Only
                        // its buy button acts: it opens MemberActivity and dismisses any
                        // DialogMaker progress dialog. The trial and upgrade buttons do nothing.
                        // Any other level goes straight to the activity list.
                        if (AppSetting.getString("USER_LEVEL").equals("普通用户")) {
                            ClassDialog dialog = new ClassDialog(mContext, "", "");
                            dialog.setOnDialogClickListener(new ClassDialog.OnDialogClickListener() {
                                @Override
                                public void OnTryVipClicke() {

                                }

                                @Override
                                public void OnBuyClicke() {
                                    MemberActivity.start(mContext);
                                    DialogMaker.dismissProgressDialog();
                                }

                                @Override
                                public void OnUpVipClicke() {

                                }
                            });
                        } else {
                            ActivityListActivity.start(mContext);
                        }
                    }
                });

                break;
            case R.id.at_fangke:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // Same level check and dialog handling as the activity entry above. Here a
                        // member level opens the visitor list instead.
                        if (AppSetting.getString("USER_LEVEL").equals("普通用户")) {
                            ClassDialog dialog = new ClassDialog(mContext, "", "");
                            dialog.setOnDialogClickListener(new ClassDialog.OnDialogClickListener() {
                                @Override
                                public void OnTryVipClicke() {

                                }

                                @Override
                                public void OnBuyClicke() {

                                    MemberActivity.start(mContext);
                                    DialogMaker.dismissProgressDialog();
                                }

                                @Override
                                public void OnUpVipClicke() {

                                }
                            });
                        } else {
                            VisitorActivity.start(mContext);
                        }

                    }
                });

                break;

            case R.id.at_huiyuantequan:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        WebViewActivity.start(mContext, new CommonUrl().memberPrivileges);
                    }
                });

                break;
            // Security settings are not gated and open in any status.
            case R.id.at_safe:
                SafeActivity.start(mContext);
                break;
            case R.id.at_bankcard:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        WebViewActivity.start(mContext, new CommonUrl().addcard);
                    }
                });
                break;
            case R.id.at_tixian:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        WebViewActivity.start(mContext, new CommonUrl().tixian);
                    }
                });

                break;
            // Customer service is not gated, so it stays open even while the account is under
            // review or unverified.
            case R.id.at_kefu:
                ActivityUtils.startActivity(getContext(), KefuCenterActivity.class);
                break;

            case R.id.at_clear:
                // Deletes the application's cache directory through ClearUtils.deleteDir. The
                // toast reports success or failure from the boolean it returns.
                if (ClearUtils.deleteDir(BaseApplication.getInstance().getCacheDir())) {
                    ToastUtils.showMessage("缓存清理完成");
                } else {
                    ToastUtils.showMessage("缓存清理失败");
                }
                break;
            case R.id.stv_unlogin:
                // The host activity is finished here, and toLogin finishes it again after starting
                // LoginActivity.
                getActivity().finish();
                toLogin();
                break;
            case R.id.tv_huihua_main:
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // The NIM login state is read at click time. Only LOGINED opens the
                        // session list; every other state shows the kick dialog from DialogUtils.
                        mStatus = NIMClient.getStatus();
                        if (mStatus == StatusCode.LOGINED) {
                            ActivityUtils.startActivity(getContext(), MySessionActivity.class);
                        } else {
                            DialogUtils.popKickDialog(mContext);
                        }
                    }
                });

                break;
            default:
                break;
        }
    }


    /**
     * Maps the status string to one outcome. For example, with status "1" only the "under review"
     * toast appears and the listener is never called. Status "3" builds an UnCheckedDialog whose
     * check button opens UserInfoActivity, so the merchant can resubmit their details. Comparisons
     * are exact string matches, so a reply value like " 2" falls through to the qualifications
     * toast.
     */
    private void initChackUseable(MainActivity.OnChackUseableListener listener) {
        if (isUseable.equals("2")) {
            listener.OnChackUseable();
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
     * Copied from the profile reply's svip_option. "0" hides the member-privileges entry, and any
     * other value shows it.
     */
    String isShowVip = "";


    /**
     * 获取用户信息
     */
    protected void getUserInfo() {

        // Posts to the profile endpoint with a placeholder "none" parameter. Each of the four
        // callbacks first dismisses any DialogMaker progress dialog, although this method does not
        // open one. On no data, network error or server error, nothing else happens: the header,
        // isUseable and isShowVip keep their previous values.
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/auth/information")
                .setParams("none", "")
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {



                    @Override
                    public void onSuccess(String result) {
                        DialogMaker.dismissProgressDialog();
                        // An answer to the onPause request can arrive after the fragment has left
                        // its activity; there is nothing left to show it on.
                        if (!isAdded()) {
                            return;
                        }
                        // The reply is parsed as a CustomerBean. Its values go both to the widgets
                        // and to AppSetting. USER_LEVEL and USER_LEVEL_ID saved here are what the
                        // activity and visitor entries read later.
                        CustomerBean obj = JSON.parseObject(result, CustomerBean.class);

                        String s_name = obj.getS_name();
                        tv_name_main.setText(s_name);
                        AppSetting.putString("USER_NAME", s_name);
                        ImageLoad.loadCircleImage(obj.getLogo(), iv_head_main);

                        String level = obj.getLevel();
                        String level_id=obj.getLevel_id();
                        AppSetting.putString("USER_LEVEL", level);
                        AppSetting.putString("USER_LEVEL_ID",level_id);
                        String level_icon = obj.getLevel_icon();
                        lt_main.setLevelName(level);
                        lt_main.setLevelIconByUrl(level_icon);
                        // getResources needs the fragment to be attached, which the isAdded check
                        // above ensures.
                        lt_main.setBackgroundColor(getResources().getColor(R.color.yellow_ffde00));
                        lt_main.setBackgroundRadius(10);

                        starview.setStarNum(obj.getStar());
                        ln_renqi_main.setNum(obj.getView());
                        ln_guanzhu_main.setNum(obj.getCollection());
                        // The only place the gate status changes. A reply after onPause or after
                        // an EventBus refresh updates it for all later clicks.
                        isUseable = obj.getStatus();
                        isShowVip = obj.getSvip_option();
                        DebugLog.v("是否执行获取Vip操作" + isShowVip);
                        // If the reply has no svip_option, isShowVip becomes null and this equals
                        // call throws.
                        if (isShowVip.equals("0")) {
                            at_huiyuantequan.setVisibility(View.GONE);
                        } else {
                            at_huiyuantequan.setVisibility(View.VISIBLE);
                        }


                    }

                    @Override
                    public void onNoData() {
                        DialogMaker.dismissProgressDialog();
                    }

                    @Override
                    public void onNetWorkError() {
                        DialogMaker.dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        DialogMaker.dismissProgressDialog();
                    }
                });

    }


    /**
     * EventBus delivers every EventBusBundle to all three subscriber methods. Each one filters on
     * its own key, so a "NOTIFY_USERINFO" post triggers one profile request here.
     */
    @Subscribe
    public void setNotifyUserInfo(EventBusBundle bundle) {
        if (bundle.getKey().equals("NOTIFY_USERINFO")) {
            getUserInfo();
        }
    }

    /**
     * A "TO_LOGIN" post from anywhere in the app logs out through this fragment, but only while it
     * is registered, that is, between onCreateView and onDestroy.
     */
    @Subscribe
    public void notifyMain(EventBusBundle bundle) {
        if (bundle.getKey().equals("TO_LOGIN")) {
            toLogin();
        }
    }


    /**
     * Stops JPush pushes, marks the user as logged out, and blanks the token, phone and YX values
     * in AppSetting. It then opens LoginActivity and finishes the host activity. getActivity() is
     * used without a null check, so this must run while the fragment is attached.
     */
    private void toLogin() {
        JPushInterface.stopPush(BaseApplication.getInstance());
        AppSetting.putBoolean("USER_IS_LOGIN", false);
        AppSetting.putString("USER_TOKEN", "");
        AppSetting.putString("USER_PHONE", "");

        AppSetting.putString("YX_ACCID ", "");
        AppSetting.putString("YX_TOKEN", "");
        LoginActivity.start(mContext);
        getActivity().finish();
    }

    /**
     * Undoes the register done in onCreateView and releases the ButterKnife binding. After this,
     * EventBus posts no longer reach the three handlers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Refreshes the profile each time the fragment pauses, for example when a screen opened from
     * here covers it. Changes made on that screen are then shown when the user returns. The reply
     * may arrive while the fragment is not visible, which the isAdded check in onSuccess allows
     * for.
     */
    @Override
    public void onPause() {
        super.onPause();
        getUserInfo();
    }


    //监听刷新商家信息
    @Subscribe
    public void onEventBusMsg(EventBusBundle bundle) {
        if (bundle.getKey().equals("shangjia_info")) {
            getUserInfo();
        }
    }

    /**
     * Has the same single-callback shape as MainActivity.OnChackUseableListener, which is the type
     * initChackUseable actually takes.
     */
    public interface OnChackUseableListener {
        void OnChackUseable();
    }

}
