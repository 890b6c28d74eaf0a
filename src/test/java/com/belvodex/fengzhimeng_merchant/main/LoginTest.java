/*
 * Drives the merchant login, WeChat binding, registration and password reset screens under
 * Robolectric against the stub server. Each test checks what the screens show and what ends up in
 * the app settings and the stub server tables. Each test builds an activity, types into its
 * fields, clicks its buttons, then uses next to open whichever screen the app started and go on
 * from there. Server replies arrive asynchronously, so waitFor polls on a toast, a setting or a
 * started intent before any assertion that depends on a reply. Numbers from phone() keep the tests
 * from sharing stub server rows.
 */
package com.belvodex.fengzhimeng_merchant.main;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.merchant.login.BindPhoneActivity;
import com.belvodex.fengzhimeng_merchant.merchant.login.BindRegisterActivity;
import com.belvodex.fengzhimeng_merchant.merchant.login.ForgetPassActivity;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.belvodex.fengzhimeng_merchant.merchant.login.RegisterActivity;
import com.belvodex.fengzhimeng_merchant.merchant.login.RegisterActivity2;
import com.belvodex.fengzhimeng_merchant.merchant.login.RegisterActivity3;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends MainBase {

    @Test
    public void loginChecksThePhoneThenStoresTheSessionAndOpensTheMainScreen() {
        String phone = phone();
        // The stub account stores the password after XStringUtils.encryption, so the login screen
        // has to encrypt what is typed the same way to match it.
        JSONObject a = account(phone, "abc123");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The empty-phone check runs before any server call, so its toast can be read right after
        // the click without waiting.
        login.findViewById(R.id.stv_login).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Four digits fail the format check; phone() always gives eleven, "1377" plus seven
        // zero-padded digits, such as 13770000001.
        type(login, R.id.let_phone, "1377");
        login.findViewById(R.id.stv_login).performClick();
        assertEquals("手机号不是标准手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.let_phone, phone);
        // Differs from the stored password only in its last character, so the number passes the
        // local checks and the server rejects it, which is why the toast must be awaited.
        type(login, R.id.let_password, "abc124");
        login.findViewById(R.id.stv_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login leaves the screen open so the user can try again.
        assertFalse(login.isFinishing());
        type(login, R.id.let_password, "abc123");
        login.findViewById(R.id.stv_login).performClick();
        // The YX_TOKEN setting turning non-empty is the sign that the successful reply has been
        // handled.
        waitFor(() -> !AppSetting.getString("YX_TOKEN").isEmpty());
        assertTrue(login.isFinishing());
        next(MainActivity2.class);
        assertEquals(a.getString("token"), AppSetting.getString("USER_TOKEN"));
        assertEquals("1", AppSetting.getString("USER_TYPE"));
        assertEquals("m" + a.getString("id"), AppSetting.getString("YX_ACCID "));
        assertEquals("[]", StubServer.table("plain").toString()); // the token went over TLS only

        // With the session now stored, a fresh login screen finishes itself at once and forwards
        // to the main screen without any input.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(again.isFinishing());
        next(MainActivity2.class);
    }

    @Test
    public void weChatUserBindsAPhoneThenLogsInWithWeChat() {
        // A new openid on each run means the stub server has never seen this WeChat user, so the
        // login has to go through binding.
        UMShareAPI.platformInfo.put("openid", "wx-" + System.nanoTime());
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.stv_wx).performClick();
        // The WeChat login answers asynchronously, so the test waits until some screen has been
        // started.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindRegisterActivity type = next(BindRegisterActivity.class);
        type.findViewById(R.id.ll_jigou).performClick();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        BindRegisterActivity.registerType = "0"; // as after the process was restored while the code was fetched
        // The token is cleared as well, so the bind screen must finish the binding without the
        // values held in these static fields.
        BindRegisterActivity.token = null;
        // The button label shows that the shared register layout is in bind mode.
        assertEquals("确认绑定", ((TextView) bind.findViewById(R.id.stv_next_register2)).getText().toString());
        String phone = phone();
        smsCode(bind, R.id.let2_phone_register2, R.id.let_ver_register2, phone);
        type(bind, R.id.let_password_register2, "wx1234");
        type(bind, R.id.let_repassword_register2, "wx1234");
        bind.findViewById(R.id.stv_next_register2).performClick();
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        RegisterActivity3 form = next(RegisterActivity3.class);
        // Finds the bound row by phone; get() throws if the binding created no row with that
        // phone.
        JSONObject a = StubServer.table("account").stream().filter(r -> phone.equals(r.getString("phone"))).findFirst().get();
        assertEquals(UMShareAPI.platformInfo.get("openid"), a.getString("openid"));
        assertEquals("2", a.getString("s_type"));
        // The qualifications form receives the new account's token through the TOKEN extra.
        assertEquals(a.getString("token"), form.getIntent().getStringExtra("TOKEN"));

        // A second WeChat login with the same openid now finds the bound account and goes straight
        // to the main screen.
        LoginActivity known = Robolectric.setupActivity(LoginActivity.class);
        known.findViewById(R.id.stv_wx).performClick();
        waitFor(known::isFinishing);
        next(MainActivity2.class);
        assertEquals(phone, AppSetting.getString("USER_PHONE"));
    }

    @Test
    public void registerThenSubmitTheQualificationsThenLogIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_toregister).performClick();
        next(RegisterActivity.class).findViewById(R.id.ll_tuoguan).performClick();
        RegisterActivity2 account = next(RegisterActivity2.class);
        RegisterActivity.registerType = "0"; // as after the process was restored while the code was fetched
        String phone = phone();
        smsCode(account, R.id.let2_phone_register2, R.id.let_ver_register2, phone);
        type(account, R.id.let_password_register2, "reg123");
        // The repeated password differs by one character; this mismatch is caught on the screen
        // before any request, so the toast is immediate.
        type(account, R.id.let_repassword_register2, "reg124");
        account.findViewById(R.id.stv_next_register2).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(account, R.id.let_repassword_register2, "reg123");
        account.findViewById(R.id.stv_next_register2).performClick();
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        RegisterActivity3 form = next(RegisterActivity3.class);

        type(form, R.id.let_companyname_register3, "阳光托管");
        // Only the company name is filled, so the first missing-field check to fire is the logo.
        form.findViewById(R.id.stv_next).performClick();
        assertEquals("公司logo不能为空", ShadowToast.getTextOfLatestToast());
        pickImage(form, R.id.it2_logo_register3);
        type(form, R.id.let_contractname_register3, "王老师");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Location is granted before the click so the address field can go on to start the city
        // picker.
        app.grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        form.findViewById(R.id.let_companyaddress_register3).performClick();
        assertEquals("com.belvodex.fengzhimeng_merchant.common.citypicker.CityPickerActivity",
                app.getNextStartedActivity().getComponent().getClassName());
        // The picker's answer is simulated by posting the NOTIFY_ADDRESS event with the keys the
        // form reads, as the picker would.
        Bundle picked = new Bundle();
        picked.putString(RegisterActivity3.NOTIFY_ADDRESS_ADDRESS, "杭州市西湖区文三路");
        picked.putString(RegisterActivity3.NOTIFY_ADDRESS_ADCODE, "330106");
        picked.putString(RegisterActivity3.NOTIFY_ADDRESS_JINGWEI, "120.13,30.27");
        EventBus.getDefault().post(new EventBusBundle(RegisterActivity3.NOTIFY_ADDRESS, picked));
        type(form, R.id.let_companyaddress2_register3, "8号");
        // The agreement box has to be ticked before the form is submitted.
        form.findViewById(R.id.cb_agree_up).performClick();
        form.findViewById(R.id.stv_next).performClick();
        waitFor(() -> "资料提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        next(LoginActivity.class);
        JSONObject a = StubServer.table("account").stream().filter(r -> phone.equals(r.getString("phone"))).findFirst().get();
        assertEquals("阳光托管", a.getString("s_name"));
        // The stored address joins the picked address with the typed detail, here "杭州市西湖区文三路" +
        // "8号".
        assertEquals("杭州市西湖区文三路8号", a.getString("address"));
        assertEquals("330106", a.getString("area_code"));
        // The logo is stored as the server path of the uploaded picture.
        assertTrue(a.getString("logo").startsWith("uploads/"));
        assertEquals("1", a.getString("s_type"));

        // Submitting the qualifications does not block the login; the new account can log in at
        // once.
        loginOnScreen(phone, "reg123");
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        String phone = phone();
        // The account starts with an old password so the test can show that only the new one is
        // stored after the reset.
        account(phone, "old123");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_toforget).performClick();
        ForgetPassActivity forget = next(ForgetPassActivity.class);
        // smsCode types the phone, asks the server for a code and types back the code the stub
        // server recorded for that phone.
        smsCode(forget, R.id.let2_phone_forgetpass, R.id.let_ver_forgetpass, phone);
        type(forget, R.id.let_password_forgetpass, "new456");
        type(forget, R.id.let_repassword_forgetpass, "new456");
        forget.findViewById(R.id.stv_ok_forgetpass).performClick();
        waitFor(forget::isFinishing);
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());
        // The stored password must equal the encrypted new password, the same form account()
        // writes, or the login below would fail.
        assertEquals(XStringUtils.encryption("new456"),
                StubServer.table("account").stream().filter(r -> phone.equals(r.getString("phone"))).findFirst().get().getString("password"));
        loginOnScreen(phone, "new456");
    }
}
