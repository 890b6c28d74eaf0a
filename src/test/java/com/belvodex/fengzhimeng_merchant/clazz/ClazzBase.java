package com.belvodex.fengzhimeng_merchant.clazz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.AppTest;
import com.belvodex.fengzhimeng_merchant.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the course and childcare tests. */
abstract class ClazzBase extends AppTest {
    static int phones;
    JSONObject account;

    /** A fresh logged-in account, so each test sees only its own rows. */
    void login() {
        account = login("1370007" + String.format("%04d", ++phones));
    }

    /** A row the server holds for the logged-in account. */
    JSONObject seed(String table, Object... kv) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        row.put("_sid", account.getString("id"));
        StubServer.table(table).add(row);
        return row;
    }

    /** The screen that the last click started, opened with the intent that started it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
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

    /** Taps the ImageText, picks a picture from the album and waits for its upload. */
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
    }

    /** The server's row of table whose key has that value, or null. */
    static JSONObject stored(String table, String key, String value) {
        for (JSONObject r : StubServer.table(table)) if (value.equals(r.getString(key))) return r;
        return null;
    }
}
