/*
 * Checks that an exception thrown by a task on the main looper is caught and shown as the app's
 * crash toast, and that tasks posted after it still run.
 */
package com.belvodex.fengzhimeng_merchant.common;

import android.os.Handler;
import android.os.Looper;

import com.belvodex.fengzhimeng_merchant.AppTest;
import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrashGuardTest extends AppTest {

    @Test
    public void exceptionInPostedTaskReachesHandlerAndAppGoesOn() {
        // The handling is expected from the app's BaseApplication, so the test first confirms that
        // class is running.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        final AtomicBoolean after = new AtomicBoolean();
        main.post(new Runnable() {
            @Override
            public void run() {
                after.set(true);
            }
        });
        // Running the looper executes both tasks in post order; the flag can only be set if the
        // first task's exception did not stop the looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("蜂之梦商家好像出了一些问题，我们正在全力修复", ShadowToast.getTextOfLatestToast());
        assertTrue(after.get());
    }
}
