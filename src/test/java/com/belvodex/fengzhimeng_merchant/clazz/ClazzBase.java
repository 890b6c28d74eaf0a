package com.belvodex.fengzhimeng_merchant.clazz;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.AppTest;

import org.robolectric.Robolectric;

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

    /** The server's row of table whose key has that value, or null. */
    static JSONObject stored(String table, String key, String value) {
        for (JSONObject r : StubServer.table(table)) if (value.equals(r.getString(key))) return r;
        return null;
    }
}
