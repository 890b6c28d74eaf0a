/*
 * Robolectric tests of the merchant's profile screens, visitor list, membership purchase and
 * customer-service page, each run on the fresh account UserBase logs in. A test seeds the account
 * or a StubServer table, opens a screen through its start method and clicks views by id. It then
 * checks toasts, started intents, whether the screen finishes, the events UserBase recorded and
 * the account fields a save wrote. Loads and saves do not finish within the click, so waitFor
 * polls for the result first, and profile must run before a profile screen opens so there is data
 * to show.
 */
package com.belvodex.fengzhimeng_merchant.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.citypicker.CityPickerActivity;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.PrefersUtils;
import com.belvodex.fengzhimeng_merchant.merchant.kefu.KefuCenterActivity;
import com.belvodex.fengzhimeng_merchant.merchant.kefu.ShowTextActivity;
import com.belvodex.fengzhimeng_merchant.merchant.member.MemberActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.ChangeInfoActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.UserInfoActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.UserInfoActivityFuzhiyibanDataBase;
import com.belvodex.fengzhimeng_merchant.merchant.user.UserInfoBean;
import com.belvodex.fengzhimeng_merchant.merchant.user.VisitorActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from setUp's account and tearDown's default flags, so a test that sets PayTask,
 * IWXAPI or NIMClient state needs no cleanup of its own.
 */
public class UserTest extends UserBase {
    /** A submitted profile: approved name, a refused licence, an approved ID front; the account refused. */
    void profile() {
        // The status strings give the marks the first test checks: s_name_status 1 shows 审核通过 on
        // the company-name row, and business_license_status 2 shows 未通过重新上传 on the licence row.
        // fail_reason is the text unchecked_reason should show. card2 and its status are left
        // unset, and the tests expect an upload to fill card2.
        account.fluentPut("s_name", "阳光教育").fluentPut("s_name_status", "1").fluentPut("c_name", "王老师")
                .fluentPut("c_name_status", "1").fluentPut("content", "快乐学习").fluentPut("content_status", "0")
                .fluentPut("address", "北京市朝阳区").fluentPut("address_status", "1").fluentPut("area_code", "110105")
                .fluentPut("xy", "116.44,39.92").fluentPut("business_license", "static/start.png")
                .fluentPut("business_license_status", "2").fluentPut("card1", "static/start.png").fluentPut("card1_status", "1")
                .fluentPut("status", "3").fluentPut("fail_reason", "营业执照不清晰");
    }

    UserInfoActivity openProfile() {
        profile();
        UserInfoActivity a = open(UserInfoActivity::start, UserInfoActivity.class);
        // The fields fill in after the screen opens, so wait for the company name before any test
        // reads or edits them.
        waitFor(() -> edit(a.findViewById(R.id.at_companyname)).getText().toString().equals("阳光教育"));
        return a;
    }

    @Test
    public void profileShowsReviewAndSavesEditsAndPicture() throws Exception {
        UserInfoActivity a = openProfile();
        assertEquals("营业执照不清晰", text(a, R.id.unchecked_reason));
        assertEquals(View.VISIBLE, a.findViewById(R.id.unchecked_reason).getVisibility());
        assertEquals("审核通过", text(a.findViewById(R.id.at_companyname), R.id.shenghe_tv));
        assertEquals("未通过重新上传", text(a.findViewById(R.id.it_yingyezhizhao), R.id.shenghe_tv));
        assertEquals("北京市朝阳区", text(a.findViewById(R.id.at_companyaddress), R.id.tv_content_at));

        // Storage and camera are granted before the picture rows are touched.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // card1_status is 1 in profile, so tapping the ID-front picture is expected only to toast
        // that approved data cannot be changed.
        a.findViewById(R.id.it_idcardface).findViewById(R.id.iv_right_it).performClick();
        assertEquals("您的资料已通过审核，无法修改", ShadowToast.getTextOfLatestToast());
        // The ID back has no status in profile and takes a new picture; card2 is checked after the
        // save below.
        pickImage(a, R.id.it_idcardback);

        type(a, R.id.at_companyname, "阳光教育集团");
        a.findViewById(R.id.stv_add_userinfo).performClick();
        // The success toast comes once the save completes, so wait for it before checking that the
        // screen closed.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        assertEquals("阳光教育集团", account.getString("s_name"));
        assertTrue(account.getString("card2").startsWith("uploads/img/"));
        // The untouched location fields, joined with spaces, must still equal what profile set, so
        // the save must not clear them.
        assertEquals("北京市朝阳区 110105 116.44,39.92", account.getString("address") + " " + account.getString("area_code") + " " + account.getString("xy"));
        assertTrue(events.contains("shangjia_info"));
    }

    @Test
    public void pickedAddressIsSaved() {
        UserInfoActivity a = openProfile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The tap only has to request CityPickerActivity; that screen is never run, and its answer
        // is posted by pickAddress instead.
        a.findViewById(R.id.at_companyaddress).performClick();
        assertEquals(CityPickerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        pickAddress();
        a.findViewById(R.id.stv_add_userinfo).performClick();
        // The save is seen finishing when address changes from 北京市朝阳区 to the picked text; area
        // code and coordinates must come from the same bundle.
        waitFor(() -> "上海市浦东新区世纪大道1号".equals(account.getString("address")));
        assertEquals("310115 121.50,31.23", account.getString("area_code") + " " + account.getString("xy"));
    }

    /** The city picker's answer, as AddressChooseActivity posts it. */
    static void pickAddress() {
        // The test itself is registered on EventBus, so this post also adds NOTIFY_ADDRESS to
        // events.
        Bundle picked = new Bundle();
        picked.putString("NOTIFY_ADDRESS_ADDRESS", "上海市浦东新区世纪大道1号");
        picked.putString("NOTIFY_ADDRESS_ADCODE", "310115");
        picked.putString("NOTIFY_ADDRESS_JINGWEI", "121.50,31.23");
        EventBus.getDefault().post(new EventBusBundle("NOTIFY_ADDRESS", picked));
    }

    @Test
    public void profileMissingContactIsRefused() {
        UserInfoActivity a = openProfile();
        type(a, R.id.at_username, "");
        a.findViewById(R.id.stv_add_userinfo).performClick();
        // This is checked right after the click with no wait, so the empty contact must be refused
        // at once, and c_name keeps the 王老师 set by profile.
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("王老师", account.getString("c_name"));
        // The screen stays open with what was typed, and the home header is not told to reload.
        assertFalse(a.isFinishing());
        assertEquals("阳光教育", edit(a.findViewById(R.id.at_companyname)).getText().toString());
        assertFalse(events.contains("shangjia_info"));
    }

    @Test
    public void changeInfoAndCopyScreenSaveThroughEditInfo() {
        UserInfoBean bean = new UserInfoBean();
        bean.setS_name("阳光教育");
        bean.setC_name("王老师");
        // The third argument is the text the edit field starts with, as the next assert checks.
        ChangeInfoActivity change = open(c -> ChangeInfoActivity.start(c, bean, "阳光教育", "公司名称", "1"), ChangeInfoActivity.class);
        assertEquals("阳光教育", edit(change.findViewById(R.id.det_change)).getText().toString());
        type(change, R.id.det_change, "阳光艺术");
        change.findViewById(R.id.stv_ok).performClick();
        waitFor(change::isFinishing);
        // c_name is expected to read 王老师 afterwards, the value set on the bean, alongside the
        // typed s_name.
        assertEquals("阳光艺术 王老师", account.getString("s_name") + " " + account.getString("c_name"));

        // Running profile again on the same account puts s_name back to 阳光教育 and status back to 3
        // before the copy screen loads.
        profile();
        UserInfoActivityFuzhiyibanDataBase copy = open(UserInfoActivityFuzhiyibanDataBase::start, UserInfoActivityFuzhiyibanDataBase.class);
        waitFor(() -> edit(copy.findViewById(R.id.at_username)).getText().toString().equals("王老师"));
        // Clearing the toast log keeps a toast left from the change screen from satisfying the
        // wait for 修改成功.
        ShadowToast.reset();
        copy.findViewById(R.id.stv_add_userinfo).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A save with no edits moves status from the 3 set by profile to 2.
        assertEquals("2", account.getString("status"));
    }

    @Test
    public void copyScreenShowsTheReasonSavesPicturesAndEditsAndStaysOpenOnAnEmptyField() throws Exception {
        profile();
        UserInfoActivityFuzhiyibanDataBase copy = open(UserInfoActivityFuzhiyibanDataBase::start, UserInfoActivityFuzhiyibanDataBase.class);
        waitFor(() -> edit(copy.findViewById(R.id.at_username)).getText().toString().equals("王老师"));
        assertEquals("营业执照不清晰", text(copy, R.id.unchecked_reason));
        pickImage(copy, R.id.it_idcardback);
        // On this screen the picture is expected to reach the account before save is pressed,
        // hence the wait on card2.
        waitFor(() -> account.getString("card2").startsWith("uploads/img/"));

        type(copy, R.id.at_username, "");
        copy.findViewById(R.id.stv_add_userinfo).performClick();
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(copy.isFinishing());
        assertFalse(events.contains("shangjia_info"));
        type(copy, R.id.at_username, "李老师");
        // The picked address goes out with the second save, which is seen finishing when c_name
        // turns to 李老师.
        pickAddress();
        copy.findViewById(R.id.stv_add_userinfo).performClick();
        waitFor(() -> "李老师".equals(account.getString("c_name")));
        assertTrue(copy.isFinishing());
        assertEquals("上海市浦东新区世纪大道1号 310115", account.getString("address") + " " + account.getString("area_code"));
    }

    @Test
    public void visitorsListChatAndCall() {
        JSONObject v = new JSONObject().fluentPut("p_img", "static/start.png").fluentPut("parent_name", "李妈妈")
                .fluentPut("user_id", "7").fluentPut("accid", "p7").fluentPut("visit_time", "2024-05-01 10:00")
                .fluentPut("phone", "13512345678").fluentPut("_sid", account.getString("id"));
        // _sid is the logged-in account's id, and the list is expected to show exactly this row;
        // accid feeds the chat intent and phone the dial intent.
        StubServer.table("visitor").add(v);
        VisitorActivity a = open(VisitorActivity::start, VisitorActivity.class);
        RecyclerView list = a.findViewById(R.id.xrv_visitor);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        // visit_time is shown behind the 咨询时间： prefix.
        assertEquals("李妈妈 13512345678 咨询时间：2024-05-01 10:00", text(row, R.id.tv_name_visitor) + " "
                + text(row, R.id.tv_phone_visitor) + " " + text(row, R.id.tv_time_visitor));

        row.findViewById(R.id.stv_chat_visitor).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(NimUIKit.ACTION_P2P + " p7", chat.getAction() + " " + chat.getStringExtra("account"));
        // With NIM reporting KICKOUT, the same tap shows the re-login dialog instead of a chat;
        // tearDown puts LOGINED back.
        NIMClient.status = StatusCode.KICKOUT;
        row.findViewById(R.id.stv_chat_visitor).performClick();
        assertEquals("您的账号已在其他设备登录,请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        row.findViewById(R.id.tv_call_vistor).performClick();
        assertEquals("tel:13512345678", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void memberPlanPaidOnlyWhenBillingSaysSo() {
        // The current level is read from AppSetting's USER_LEVEL, set here before the screen
        // opens.
        AppSetting.putString("USER_LEVEL", "普通用户");
        MemberActivity a = open(MemberActivity::start, MemberActivity.class);
        assertEquals("普通用户", text(a, R.id.tv_current_member));
        RecyclerView list = a.findViewById(R.id.xrv_member);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The price button shows ￥ before the amount, while the pay popup below shows the bare
        // amount with the account's phone.
        assertEquals("银卡会员（月） ￥ 99.00", text(row(list, 0), R.id.tv_title_member) + " " + text(row(list, 0), R.id.stv_price_member));
        row(list, 0).findViewById(R.id.stv_price_member).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pay = popup.getContentView();
        assertEquals("银卡会员（月） " + account.getString("phone") + " 99.00", text(pay, R.id.tv_type_member) + " "
                + text(pay, R.id.tv_phone_member) + " " + text(pay, R.id.tv_price_member));

        // PayTask.paid is false here, so the PayTask stub answers resultStatus 6001 and the screen
        // should toast 支付失败 and stay open.
        pay.findViewById(R.id.tv_zfb_member).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = StubServer.table("order").get(StubServer.table("order").size() - 1);
        // The newest order row is the one just placed: after the tv_zfb_member click it holds lid
        // 1, pay_type 1 and status 0.
        assertEquals("1 1 0", order.getString("lid") + " " + order.getString("pay_type") + " " + order.getString("status"));
        assertTrue(!a.isFinishing() && !events.contains("shangjia_info"));

        // With IWXAPI.paid true the WeChat payment is expected to succeed, close the screen and
        // post NOTIFY_USERINFO and shangjia_info.
        IWXAPI.paid = true;
        pay.findViewById(R.id.tv_wx_member).performClick();
        waitFor(a::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.contains("NOTIFY_USERINFO") && events.contains("shangjia_info"));
    }

    @Test
    public void kefuShowsPhoneDialsAndOpensPages() {
        // The hotline and both HTML pages come from these PrefersUtils keys; each row should open
        // ShowTextActivity loading its matching HTML into web_about.
        PrefersUtils.putString("phone", "4008001234");
        PrefersUtils.putString("ABOUT", "<h3>关于我们</h3>");
        PrefersUtils.putString("legal", "<h3>法律声明</h3>");
        KefuCenterActivity a = Robolectric.setupActivity(KefuCenterActivity.class);
        assertEquals("客服热线：4008001234", text(a, R.id.tv_kefu_phone));
        a.findViewById(R.id.tv_kefu_phone).performClick();
        assertEquals("tel:4008001234", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.al_about).performClick();
        ShowTextActivity about = next(a, ShowTextActivity.class);
        assertEquals("<h3>关于我们</h3>", shadowOf((WebView) about.findViewById(R.id.web_about)).getLastLoadDataWithBaseURL().data);
        shadowOf(Looper.getMainLooper()).idle(); // the debounced row takes clicks again
        a.findViewById(R.id.al_agreement).performClick();
        ShowTextActivity legal = next(a, ShowTextActivity.class);
        assertEquals("<h3>法律声明</h3>", shadowOf((WebView) legal.findViewById(R.id.web_about)).getLastLoadDataWithBaseURL().data);
    }
}
