package com.belvodex.fengzhimeng_merchant.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.AppTest;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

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

    /** Types into the EditText with that id, or the one inside the widget with that id. */
    static void type(Activity a, int id, String text) {
        edit(a.findViewById(id)).setText(text);
    }

    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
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

    /** Taps the picture widget, picks a picture from the album and waits until the widget shows it. */
    static void pickImage(Activity a, int imageText) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(imageText).findViewById(R.id.iv_up_it).performClick();
        app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_gallery).performClick();
        File f = File.createTempFile("pic", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(f.getPath(), null, "image/png"));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        View shown = a.findViewById(imageText).findViewById(R.id.iv_right_it);
        waitFor(() -> shown.getVisibility() == View.VISIBLE);
        app.clearNextStartedActivities();
    }
}
