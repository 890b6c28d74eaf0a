package com.belvodex.fengzhimeng_merchant.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.AppTest;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start path and main screen tests. */
public abstract class MainBase extends AppTest {
    private static int phones;

    /** A phone number no other test of this JVM uses. */
    static String phone() {
        return "1377" + String.format("%07d", ++phones);
    }

    /** An approved account whose password the login screen accepts. */
    static JSONObject account(String phone, String password) {
        return StubServer.account(phone, XStringUtils.encryption(password));
    }

    /** The screen that the app started last, opened with the intent that started it. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper as if that much time went by. */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Types the phone into the code widget, asks for the SMS code and types the code the server sent. */
    static void smsCode(Activity a, int phoneWidget, int codeField, String phone) {
        type(a, phoneWidget, phone);
        a.findViewById(phoneWidget).findViewById(R.id.stv_ver).performClick();
        waitFor(() -> StubServer.lastCode(phone) != null);
        type(a, codeField, StubServer.lastCode(phone));
    }

    /** Logs in on the login screen and waits until it opens the main screen. */
    static void loginOnScreen(String phone, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.let_phone, phone);
        type(login, R.id.let_password, password);
        login.findViewById(R.id.stv_login).performClick();
        waitFor(login::isFinishing);
        next(MainActivity2.class);
    }

}
