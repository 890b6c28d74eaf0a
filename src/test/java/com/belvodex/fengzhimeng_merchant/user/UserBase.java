/*
 * Base fixture for the user-screen Robolectric tests. setUp logs in a new phone number through the
 * inherited login, keeps the returned account and registers on the default EventBus, so onEvent
 * records the key of every EventBusBundle posted during the test. tearDown unregisters and
 * restores the static pay and NIM flags. open runs a start method on a bare caller, and next
 * checks the class of the intent it fired and builds that screen from it.
 */
package com.belvodex.fengzhimeng_merchant.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.belvodex.fengzhimeng_merchant.AppTest;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the profile, membership, service and safety tests: a fresh logged-in account each, the events posted. */
public abstract class UserBase extends AppTest {
    static int phones;
    JSONObject account;
    final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusBundle e) {
        events.add(e.getKey());
    }

    @Before
    public void setUp() {
        account = login(phone());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // These flags are static, so a value set by one test would otherwise carry into the next.
        PayTask.paid = false;
        IWXAPI.paid = false;
        NIMClient.status = StatusCode.LOGINED;
    }

    static String phone() {
        // The counter is static and is raised before formatting, so each call gets a new number:
        // the first gives "1366" + "0000001" = 13660000001.
        return "1366" + String.format("%07d", ++phones);
    }

    /** The screen a caller starts through its start method, opened with the intent it built. */
    static <T extends Activity> T open(Consumer<Activity> start, Class<T> cls) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        start.accept(caller);
        return next(caller, cls);
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity gives null when nothing was started, so this line then throws.
        // The intent is also consumed, so a second next needs a second start.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
