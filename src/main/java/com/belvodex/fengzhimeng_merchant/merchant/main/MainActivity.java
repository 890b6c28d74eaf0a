/*
 * The merchant home screen: it shows the merchant's profile and routes taps to the feature
 * screens. onCreate finds and wires the views, then initType shows one of two sets of entries
 * based on the stored USER_TYPE, then getUserInfo posts to the server and fills the header from
 * the parsed CustomerBean. That response also stores the review status in isUseable, and most taps
 * go through initChackUseable, which opens the target screen only when the status is "2". EventBus
 * keys can trigger a profile refresh or a logout, and a second back press within two seconds
 * closes the screen.
 */
package com.belvodex.fengzhimeng_merchant.merchant.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.bean.CustomerBean;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.dialog.ClassDialog;
import com.belvodex.fengzhimeng_merchant.common.dialog.UnCheckedDialog;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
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
import com.belvodex.fengzhimeng_merchant.merchant.diary.ChildTimeActivity;
import com.belvodex.fengzhimeng_merchant.merchant.diary.YouthDiaryActivity;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.belvodex.fengzhimeng_merchant.merchant.member.MemberActivity;
import com.belvodex.fengzhimeng_merchant.merchant.publish.DiaryPublishActivity;
import com.belvodex.fengzhimeng_merchant.merchant.safe.SafeActivity;
import com.belvodex.fengzhimeng_merchant.merchant.show.ShowActivity;
import com.belvodex.fengzhimeng_merchant.merchant.showvedio.VedioActivity;
import com.belvodex.fengzhimeng_merchant.merchant.tuoguan.AddTuoGuanActivity;
import com.belvodex.fengzhimeng_merchant.merchant.tuoguan.TuoGuanActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.UserInfoActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.VisitorActivity;
import com.belvodex.fengzhimeng_merchant.merchant.video.VideoClassActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 功能:主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_member_main, rl_head_main;
    private ImageView iv_head_main;
    private TextView tv_name_main, tv_yingyee_main, tv_shipin, tv_mydingdan, tv_tuoguan, tv_kecheng, tv_tuoguandingdan;
    private LevelTag lt_main;
    private LinearLayout ll_start_main;
    private LoginNum ln_renqi_main, ln_guanzhu_main;
    private ArrorText at_ziliao, at_xingxiang, at_huodong, at_fangke, at_huiyuantequan, at_safe, at_bankcard, at_tuoguanshezhi, at_kechengshezhi;
    private StartView starview;
    private SuperTextView stv_unlogin;
    /**
     * Rebuilt each time a tap is gated by status "3"; the field is only used to attach the
     * listener that sends the user to UserInfoActivity.
     */
    private UnCheckedDialog unCheckedDialog;
    /**
     * Review status taken from the server. It stays "0" until getUserInfo succeeds, so taps made
     * before the first response only show the "please wait" toast.
     */
    private String isUseable = "0";
    /**
     * Toast text shown on the first back press, and again when the second press comes more than
     * two seconds later.
     */
    private static final String tip = "再按一次退出程序";
    private ArrorText mAtQinzishiguan;

    //    进入当前界面
    public static void start(Context mContext) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
        mContext.startActivity(new Intent(mContext, MainActivity.class));
    }

    private void initType() {
        // The two branches are exact opposites. USER_TYPE "1" shows the tuoguan entry, tuoguan
        // order and tuoguan settings, and hides the kecheng, my-order and class settings entries.
        // Any other value does the reverse. Entries not listed here are visible for both types.
        if (AppSetting.getString("USER_TYPE").equals("1")) {
            at_tuoguanshezhi.setVisibility(View.VISIBLE);
            tv_tuoguan.setVisibility(View.VISIBLE);
            tv_tuoguandingdan.setVisibility(View.VISIBLE);
            tv_kecheng.setVisibility(View.GONE);
            tv_mydingdan.setVisibility(View.GONE);
            at_kechengshezhi.setVisibility(View.GONE);
        } else {
            at_tuoguanshezhi.setVisibility(View.GONE);
            tv_tuoguan.setVisibility(View.GONE);
            tv_tuoguandingdan.setVisibility(View.GONE);
            tv_kecheng.setVisibility(View.VISIBLE);
            tv_mydingdan.setVisibility(View.VISIBLE);
            at_kechengshezhi.setVisibility(View.VISIBLE);
        }
    }

    private ArrorText mAtWodeshipinke;
    private ArrorText mAtXiaoyuantiji;
    private ArrorText mAtWodefabu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initType, because initType calls setVisibility on fields that
        // only initView assigns; the other order would throw a NullPointerException.
        super.onCreate(savedInstanceState);
//        设置布局文件
        setContentView(R.layout.activity_main_mech);
//        初始化控件
        initView();
//        设置布局相关
        initType();
//        获取用户信息，更新页面
        getUserInfo();
    }


    /**
     * 初始化控件
     */
    protected void initView() {
        // Registers this instance for the two @Subscribe methods. onDestroy undoes it, so initView
        // must run only once per instance.
        EventBus.getDefault().register(this);
        starview = (StartView) findViewById(R.id.starview);
        rl_member_main = (RelativeLayout) findViewById(R.id.rl_member_main);
        rl_member_main.setOnClickListener(this);

        iv_head_main = (ImageView) findViewById(R.id.iv_head_main);
        rl_head_main = (RelativeLayout) findViewById(R.id.rl_head_main);
        tv_name_main = (TextView) findViewById(R.id.tv_name_main);
        lt_main = (LevelTag) findViewById(R.id.lt_main);
        ll_start_main = (LinearLayout) findViewById(R.id.ll_start_main);
        ln_renqi_main = (LoginNum) findViewById(R.id.ln_renqi_main);
        // The two counters share one widget class, so their captions are set in code. getUserInfo
        // later fills in the numbers.
        ln_renqi_main.setTitle("人气指数");
        ln_guanzhu_main = (LoginNum) findViewById(R.id.ln_guanzhu_main);
        ln_guanzhu_main.setTitle("关注人数");

        tv_yingyee_main = (TextView) findViewById(R.id.tv_yingyee_main);
        tv_yingyee_main.setOnClickListener(this);
        tv_shipin = (TextView) findViewById(R.id.tv_shipin);
        tv_shipin.setOnClickListener(this);
        tv_mydingdan = (TextView) findViewById(R.id.tv_mydingdan);
        tv_mydingdan.setOnClickListener(this);
        tv_tuoguan = (TextView) findViewById(R.id.tv_tuoguan);
        tv_tuoguan.setOnClickListener(this);
        tv_kecheng = (TextView) findViewById(R.id.tv_kecheng);
        tv_kecheng.setOnClickListener(this);
        tv_tuoguandingdan = (TextView) findViewById(R.id.tv_tuoguandingdan);
        tv_tuoguandingdan.setOnClickListener(this);

        at_tuoguanshezhi = (ArrorText) findViewById(R.id.at_tuoguanshezhi);
        at_tuoguanshezhi.setOnClickListener(this);
        at_kechengshezhi = (ArrorText) findViewById(R.id.at_kechengshezhi);
        at_kechengshezhi.setOnClickListener(this);
        at_ziliao = (ArrorText) findViewById(R.id.at_ziliao);
        at_ziliao.setOnClickListener(this);
        at_xingxiang = (ArrorText) findViewById(R.id.at_xingxiang);
        at_xingxiang.setOnClickListener(this);
        at_huodong = (ArrorText) findViewById(R.id.at_huodong);
        at_huodong.setOnClickListener(this);
        at_fangke = (ArrorText) findViewById(R.id.at_fangke);
        at_fangke.setOnClickListener(this);
        at_huiyuantequan = (ArrorText) findViewById(R.id.at_huiyuantequan);
        at_huiyuantequan.setOnClickListener(this);
        at_safe = (ArrorText) findViewById(R.id.at_safe);
        at_safe.setOnClickListener(this);
        at_bankcard = (ArrorText) findViewById(R.id.at_bankcard);
        at_bankcard.setOnClickListener(this);

        stv_unlogin = (SuperTextView) findViewById(R.id.stv_unlogin);
        stv_unlogin.setOnClickListener(this);
        //亲子时光
        mAtQinzishiguan = (ArrorText) findViewById(R.id.at_qinzishiguan);
        mAtQinzishiguan.setOnClickListener(this);
        mAtXiaoyuantiji = (ArrorText) findViewById(R.id.at_xiaoyuantiji);
        mAtXiaoyuantiji.setOnClickListener(this);
        mAtWodeshipinke = (ArrorText) findViewById(R.id.at_xianshangketang);
        mAtWodeshipinke.setOnClickListener(this);
        mAtWodefabu = (ArrorText) findViewById(R.id.at_wodefabu);
        mAtWodefabu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case either opens a screen directly or wraps the navigation in initChackUseable.
        // Profile, security, logout, the four diary and online-class entries, and the member
        // header do not depend on the review status.
        switch (v.getId()) {
//            VIP详情，会员：暂无操作
            case R.id.rl_member_main:
                break;
//            视频
            case R.id.tv_shipin:
                // The anonymous listener is created now but runs only if initChackUseable finds
                // status "2".
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        VedioActivity.start(MainActivity.this);
                    }
                });
                break;
//            托管
            case R.id.tv_tuoguan:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        TuoGuanActivity.start(MainActivity.this);
                    }
                });
                break;
//            课堂
            case R.id.tv_kecheng:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        ClassActivity.start(MainActivity.this);
                    }
                });
                break;
            //            托管订单
            case R.id.tv_tuoguandingdan:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // A new CommonUrl is built on each tap only to read one URL field, which
                        // the web screen then loads.
                        WebViewActivity.start(MainActivity.this, new CommonUrl().tuoing);
                    }
                });
                break;
//            托管设置
            case R.id.at_tuoguanshezhi:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        AddTuoGuanActivity.start(MainActivity.this);
                    }
                });
                break;
//            课堂设置
            case R.id.at_kechengshezhi:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        AddClassActivity.start(MainActivity.this);
                    }
                });
                break;
//            资料
            case R.id.at_ziliao:
                // Not gated, so a merchant whose status is "3" can still reach the profile screen
                // that the unchecked dialog points to.
                UserInfoActivity.start(this);
                break;
//            形象
            case R.id.at_xingxiang:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        ShowActivity.start(MainActivity.this);
                    }
                });
                break;
//            活动
            case R.id.at_huodong:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // USER_LEVEL is written in the same onSuccess that sets isUseable. Since
                        // this code runs only when the status is "2", the level was refreshed by a
                        // successful fetch in this instance. Ordinary users get the ClassDialog
                        // instead of the activity list.
                        if (AppSetting.getString("USER_LEVEL").equals("普通用户")) {
                            new ClassDialog(MainActivity.this, "", "").setOnDialogClickListener(new ClassDialog.OnDialogClickListener() {
                                @Override
                                public void OnBuyClicke() {
                                    // Only the buy button does anything; it opens the membership
                                    // screen. The upgrade and trial callbacks are empty.
                                    MemberActivity.start(MainActivity.this);
                                    dismissProgressDialog();
                                }

                                @Override
                                public void OnUpVipClicke() {
                                }

                                @Override
                                public void OnTryVipClicke() {
                                }
                            });
                        } else {
                            ActivityListActivity.start(MainActivity.this);
                        }
                    }
                });

                break;
//            访客
            case R.id.at_fangke:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // Same level check as the activity entry, guarding the visitor list.
                        if (AppSetting.getString("USER_LEVEL").equals("普通用户")) {
                            new ClassDialog(MainActivity.this, "", "").setOnDialogClickListener(new ClassDialog.OnDialogClickListener() {
                                @Override
                                public void OnBuyClicke() {
                                    MemberActivity.start(MainActivity.this);
                                    dismissProgressDialog();
                                }

                                @Override
                                public void OnUpVipClicke() {
                                }

                                @Override
                                public void OnTryVipClicke() {
                                }
                            });
                        } else {
                            VisitorActivity.start(MainActivity.this);
                        }
                    }
                });
                break;
//            会员特权
            case R.id.at_huiyuantequan:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        WebViewActivity.start(MainActivity.this, new CommonUrl().memberPrivileges);
                    }
                });
                break;
//            安全
            case R.id.at_safe:
                SafeActivity.start(this);
                break;
//            银行卡
            case R.id.at_bankcard:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        WebViewActivity.start(MainActivity.this, new CommonUrl().addcard);
                    }
                });
                break;
            case R.id.stv_unlogin:
                // Logout is never gated, so it works while the status is still unknown.
                toLogin();
                break;
            case R.id.tv_mydingdan:
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        WebViewActivity.start(MainActivity.this, new CommonUrl().lessionDingdan);
                    }
                });
                break;
            case R.id.tv_yingyee_main://营业额
                initChackUseable(new OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        WebViewActivity.start(MainActivity.this, new CommonUrl().myMoney);
                    }
                });
                break;
            case R.id.at_qinzishiguan://亲子时光
                ChildTimeActivity.start(this);
                break;
            case R.id.at_xiaoyuantiji://校园足迹
                YouthDiaryActivity.start(this);
                break;
            case R.id.at_xianshangketang://线上课堂
                VideoClassActivity.start(this);
                break;
            case R.id.at_wodefabu://我的发布

                DiaryPublishActivity.start(this);
                break;
        }
    }

    /**
     * 检查是否有使用功能的权限
     *
     * @param listener
     */
    private void initChackUseable(OnChackUseableListener listener) {
        // Status "2" runs the action right away. "1" shows a toast saying the account is under
        // review. "3" opens UnCheckedDialog, whose button leads to UserInfoActivity. Any other
        // value, including the initial "0", shows a toast asking the user to wait. Example: a tap
        // on tv_shipin before the first response finds "0", so only the toast appears.
        if (isUseable.equals("2")) {
            listener.OnChackUseable();
        } else if (isUseable.equals("1")) {
            ToastUtils.showMessage("您的账号审核中，无法使用该功能");
        } else if (isUseable.equals("3")) {
            unCheckedDialog = new UnCheckedDialog(MainActivity.this);
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    UserInfoActivity.start(MainActivity.this);
                }
            });
        } else {
            ToastUtils.showMessage("审核状态初始化中请稍后");
        }
    }

    /**
     * 检查权限的监听
     */
    public interface OnChackUseableListener {
        /**
         * Callback holding the gated action. initChackUseable calls it synchronously, and only
         * when the status is "2".
         */
        void OnChackUseable();
    }

    /**
     * 获取用户信息
     */
    protected void getUserInfo() {
        // Each of the four result callbacks dismisses this dialog. On no data, server error or
        // network error only the dialog is dismissed, so the header and isUseable keep their
        // previous values.
        showprogressDialog();
        new XRetrofitUtils.Builder().setUrl("ManagedClient/auth/information")
                .setParams("none", "")
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        dismissProgressDialog();
                        // fastjson maps the response body onto CustomerBean, and each getter feeds
                        // one header widget.
                        CustomerBean customerBean = JSON.parseObject(result, CustomerBean.class);
                        String s_name = customerBean.getS_name();
//                       用户名
                        tv_name_main.setText(s_name);
//                        设置圆形头像
                        ImageLoad.loadCircleImage(customerBean.getLogo(), iv_head_main);
//                        获取级别和id
                        String level = customerBean.getLevel();
                        String level_id = customerBean.getLevel_id();
                        // Stored so that click handlers can later read USER_LEVEL without another
                        // request.
                        AppSetting.putString("USER_LEVEL", level);
                        AppSetting.putString("USER_LEVEL_ID", level_id);
//                        设置头像旁级别和级别图片
                        String level_icon = customerBean.getLevel_icon();
                        lt_main.setLevelName(level);
                        lt_main.setLevelIconByUrl(level_icon);
                        // The level tag's background color and radius are set in code each time a
                        // response arrives.
                        lt_main.setBackgroundColor(getResources().getColor(R.color.yellow_ffde00));
                        lt_main.setBackgroundRadius(10);
//                        星级
                        starview.setStarNum(customerBean.getStar());
//                        人气指数
                        ln_renqi_main.setNum(customerBean.getView());
//                        关注人数
                        ln_guanzhu_main.setNum(customerBean.getCollection());
//                        status  审核状态
                        isUseable = customerBean.getStatus();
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

    /*
     *  事件回调，接收广播。
     */
    @Subscribe
    public void setNotifyUserInfo(EventBusBundle eventBundle) {
        // Both subscribers receive every EventBusBundle posted and filter by key. A bundle with
        // "NOTIFY_USERINFO" repeats the full fetch, including the progress dialog.
        if (eventBundle.getKey().equals("NOTIFY_USERINFO")) {
//            重新获取个人信息
            getUserInfo();
        }
    }

    /**
     * 事件回调，退出并跳转到登录页面
     *
     * @param eventBundle
     */
    @Subscribe
    public void notifyMain(EventBusBundle eventBundle) {
        // This activity's own "NOTIFY_FINISH" post also reaches both subscribers; it matches
        // neither key, so nothing happens.
        if (eventBundle.getKey().equals("TO_LOGIN")) {
            toLogin();
        }
    }

    /**
     * 跳转到登录页
     */
    private void toLogin() {
//            清除登录信息
        AppSetting.putBoolean("USER_IS_LOGIN", false);
        // The stored login values are overwritten with empty strings and the login flag is set to
        // false, so the next start finds no saved session.
        AppSetting.putString("USER_TOKEN", "");
        AppSetting.putString("USER_PHONE", "");
        AppSetting.putString("YX_ACCID ", "");
        AppSetting.putString("YX_TOKEN", "");
//       进入登录界面
        LoginActivity.start(MainActivity.this);
        // finish() runs after LoginActivity is started, so pressing back on the login screen does
        // not return to this logged-out screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so EventBus stops delivering to an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 双击返回键退出
     */
    boolean isExit = false;
    /**
     * Time of the last press that showed the toast, from System.currentTimeMillis. isExit is never
     * set back to false, so after the first press only this timestamp changes.
     */
    long lastTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //是否退出
            if (isExit == false) {
                // Trace: a press at t=0 shows the toast and sets lastTime to 0. A press at t=1500
                // gives a gap of 1500 < 2000, so the screen finishes and "NOTIFY_FINISH" is
                // posted. A press at t=3000 gives a gap above 2000, so lastTime resets and the
                // toast shows again. A gap of exactly 2000 matches neither branch and does
                // nothing.
                ToastUtils.showMessage(tip);
                isExit = true;
                lastTime = System.currentTimeMillis();
            } else if (isExit == true && System.currentTimeMillis() - lastTime < 2000) {
                //2秒内再按则退出
                finish();
                // Posted after finish() so that other registered subscribers can react to the app
                // closing.
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_FINISH", ""));
            } else if (isExit == true && (System.currentTimeMillis() - lastTime > 2000)) {
                //超过2秒重新提示
                lastTime = System.currentTimeMillis();
                ToastUtils.showMessage(tip);
            }
        }
        // Returns false for every key, including back, and never calls super.onKeyDown. Leaving
        // happens only through the finish() above.
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches the profile whenever the activity returns from being stopped, so edits made on
        // screens it opened show up in the header and status.
        getUserInfo();
        // Hides the dialog that getUserInfo just showed, so this refresh runs without a visible
        // progress dialog.
        dismissProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any progress dialog from this screen when it is paused.
        dismissProgressDialog();
    }
}
