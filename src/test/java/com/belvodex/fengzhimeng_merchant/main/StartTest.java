/*
 * Covers the splash, guide and older entry screens. The tests check the first-run splash fading
 * in, counting down, saving fetched settings and opening the guide, and that a back press on the
 * splash stops later navigation. They also check that a skip on a later run opens the main screen
 * and that the guide's last page reveals its enter button. pass idles the main looper for a given
 * time, so delays run without real waiting; waitFor covers the server replies.
 */
package com.belvodex.fengzhimeng_merchant.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.splashguide.GuideActivity;
import com.belvodex.fengzhimeng_merchant.common.splashguide.SplashActivity;
import com.belvodex.fengzhimeng_merchant.common.splashguide.SplashActivityDataBase;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.utils.PrefersUtils;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends MainBase {

    @Test
    public void firstRunSplashLoadsSettingsCountsDownAndOpensTheGuide() {
        // Only create is run so the state before start can be checked: the picture starts at alpha
        // 0.6 and the skip button is hidden.
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = start.get();
        TextView skip = splash.findViewById(R.id.stv_finish);
        assertEquals(0.6f, splash.findViewById(R.id.iv_splash).getAlpha(), 0.01f);
        assertEquals(View.GONE, skip.getVisibility());
        start.start().resume().visible();
        assertEquals(1f, splash.findViewById(R.id.iv_splash).getAlpha(), 0f);
        assertEquals(View.VISIBLE, skip.getVisibility());
        String count = skip.getText().toString();
        assertTrue(count, count.startsWith("跳过广告 "));
        // After one second the countdown text has changed.
        pass(1000);
        assertNotEquals(count, skip.getText().toString());
        // The fetched settings are saved in PrefersUtils, among them the service phone and the
        // legal text.
        waitFor(() -> PrefersUtils.getString("phone").equals("4008001234"));
        assertTrue(PrefersUtils.getString("legal").contains("法律声明"));
        // The plain table must still be empty after the settings requests.
        assertEquals("[]", StubServer.table("plain").toString());
        // With IS_FIRST_INTO_APP unset, the end of the countdown finishes the splash and opens the
        // guide.
        pass(5000);
        assertTrue(splash.isFinishing());
        next(GuideActivity.class);
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        // One splash is left at 1 s, during the fade, and one at 4 s, during the countdown; after
        // back and destroy, neither starts anything later.
        ActivityController<SplashActivity> fading = Robolectric.buildActivity(SplashActivity.class).setup();
        pass(1000);
        fading.get().onBackPressed();
        fading.pause().stop().destroy();
        ActivityController<SplashActivity> counting = Robolectric.buildActivity(SplashActivity.class).setup();
        pass(4000);
        counting.get().onBackPressed();
        counting.pause().stop().destroy();
        pass(10000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterRunSkipOpensTheMainScreenWhenLoggedIn() {
        // A stored IS_FIRST_INTO_APP marks a later run, so the splash skips the guide.
        AppSetting.putBoolean("IS_FIRST_INTO_APP", true);
        login(phone());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        pass(3100);
        splash.findViewById(R.id.stv_finish).performClick();
        assertTrue(splash.isFinishing());
        next(MainActivity2.class);
    }

    @Test
    public void guideSwipedToItsEndEntersTheLogin() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        // The banner's first child is its ViewPager.
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.bgabanner_guide)).getChildAt(0);
        assertEquals(4, pages.getAdapter().getCount());
        TextView enter = guide.findViewById(R.id.tv_enter_guide);
        assertEquals(View.GONE, enter.getVisibility());
        // Moves through pages 1 to 3, the last of 4, which shows the enter button and hides the
        // slide hint.
        for (int i = 1; i < 4; i++) {
            pages.setCurrentItem(i, false);
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.tv_slide_guide).getVisibility());
        enter.performClick();
        // Entering records that the first run is over.
        assertTrue(AppSetting.getBoolean("IS_FIRST_INTO_APP"));
        next(LoginActivity.class);
    }

    @Test
    public void unstartedSplashCopyAndOldMainScreenStillWork() {
        SplashActivityDataBase splash = Robolectric.setupActivity(SplashActivityDataBase.class);
        // The alternate splash finishes after 1.3 s and opens the guide.
        pass(1300);
        assertTrue(splash.isFinishing());
        next(GuideActivity.class);
        // The older main screen must still fetch the account and show its name.
        login(phone()).put("s_name", "阳光托管");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_name_main)).getText().toString().equals("阳光托管"));
    }
}
