/*
 * Exercises the merchant main screen and the screens it opens: bottom bar paging, the version
 * prompt, kick-out handling, the home and mine entries, the course list, the web view with its
 * JavaScript bridge and the tip dialog. open logs in a fresh account, builds MainActivity2,
 * presses a bar button and returns the matching page's view. It keeps the account and the activity
 * in fields that later assertions and the dialog finders compare against. Tests edit that account
 * object and post EventBus notices so the pages fetch again, then wait for the new text. Dialogs
 * are matched to this test's main screen through their base context, so dialogs over other screens
 * are ignored.
 */
package com.belvodex.fengzhimeng_merchant.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseFragmentX;
import com.belvodex.fengzhimeng_merchant.common.data.CommonData;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.dialog.TipDialog;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.common.webview.JavaInterface;
import com.belvodex.fengzhimeng_merchant.common.webview.WebViewActivity;
import com.belvodex.fengzhimeng_merchant.merchant.fragment.CourseFragment;
import com.belvodex.fengzhimeng_merchant.merchant.fragment.HomeFragment;
import com.belvodex.fengzhimeng_merchant.merchant.fragment.MineFragment;
import com.belvodex.fengzhimeng_merchant.merchant.login.LoginActivity;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends MainBase {
    /**
     * The account object from login; the tests edit it and expect the next fetch by a page to show
     * the edits.
     */
    private JSONObject account;
    /**
     * kickDialog and kickDialogs match dialogs against this activity, so it must be the screen
     * currently under test.
     */
    private MainActivity2 main;

    /** A logged-in merchant's main screen, as the login screen opens it, on the page of that bar button. */
    private View open(int button, Class<? extends Fragment> page) {
        account = login(phone());
        // Set before the screen is built so that its first fetch already shows this name.
        account.put("s_name", "阳光托管");
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_bottombar)).getChildAt(button).performClick();
        // Returns the view of the first fragment of the wanted type; a page that was never created
        // throws below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError(page + " not shown");
    }

    /** The class of the screen the app started last. */
    private static String started() {
        // Takes the next entry from the queue of started activities, so each call sees the
        // following screen; it fails if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void barSwitchesThePagesAndANewerVersionIsOffered() throws Exception {
        // DATA is a private static field of StubServer, so reflection is the way the test reaches
        // its version record.
        Field data = StubServer.class.getDeclaredField("DATA");
        data.setAccessible(true);
        JSONObject version = ((JSONObject) data.get(null)).getJSONObject("version");
        // Raises the server's version so the app sees a newer one and offers the update.
        version.put("versions", "2");
        try {
            open(2, MineFragment.class);
            ViewPager pages = main.findViewById(R.id.vp_container);
            // Bar button index and pager index match: button 2 gave page 2, button 1 gives page 1.
            assertEquals(3, pages.getAdapter().getCount());
            assertEquals(2, pages.getCurrentItem());
            ((ViewGroup) main.findViewById(R.id.main_bottombar)).getChildAt(1).performClick();
            assertEquals(1, pages.getCurrentItem());
            // The version check is answered asynchronously, so the dialog is awaited.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // DATA is static and shared by every test in the JVM, so the version is restored even
            // if an assertion above fails.
            version.put("versions", "1");
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否更新?", shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted on the main looper before the started intent is read.
        pass(0);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
    }

    @Test
    public void kickOutLeadsToTheLoginAndBackTwiceLeaves() {
        open(0, HomeFragment.class);
        // The kick-out status is set again on every poll until the notice appears over this
        // screen.
        waitFor(() -> {
            NIMClient.setStatus(StatusCode.KICKOUT);
            return kickDialog() != null;
        });
        NIMClient.setStatus(StatusCode.LOGINED);
        kickDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(0);
        // Confirming the kick-out notice clears the login flag and the token, finishes the main
        // screen and opens the login.
        assertFalse(AppSetting.getBoolean("USER_IS_LOGIN"));
        assertEquals("", AppSetting.getString("USER_TOKEN"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started());

        // A second open logs in a new account and builds a new main screen, replacing both fields.
        open(0, HomeFragment.class);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns and keeps the screen; a second press finishes it.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void pagesWhoseViewIsMadeAgainStillListen() {
        open(0, HomeFragment.class);
        FragmentManager fm = main.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (!(f instanceof BaseFragmentX)) continue;
            // Detaching and attaching again rebuilds each page's view while the fragment object
            // stays the same.
            fm.beginTransaction().detach(f).commitNow(); // as the pager or the back stack does
            fm.beginTransaction().attach(f).commitNow();
        }
        // The old home view is gone after the rebuild, so the current one is looked up again.
        View home = null;
        for (Fragment f : fm.getFragments()) if (f instanceof HomeFragment) home = f.getView();
        // A final copy, because the lambda below cannot capture the reassigned variable.
        View shown = home;
        account.put("s_name", "新名字");
        // The notice makes the home page fetch the account again; the new name must reach the
        // rebuilt view.
        EventBus.getDefault().post(new EventBusBundle("shangjia_info", ""));
        waitFor(() -> text(shown, R.id.tv_name_main).equals("新名字"));
    }

    @Test
    public void aClosedMainScreenIgnoresLateAnswersAndKicks() {
        account = login(phone());
        // A controller is kept, unlike in open, so the screen can be destroyed later.
        ActivityController<MainActivity2> screen = Robolectric.buildActivity(MainActivity2.class).setup();
        main = screen.get();
        waitFor(() -> {
            NIMClient.setStatus(StatusCode.KICKOUT);
            return kickDialog() != null;
        });
        NIMClient.setStatus(StatusCode.LOGINED);
        // The number of dialogs over this screen before it closes; no new one may appear
        // afterwards.
        long notices = kickDialogs();
        screen.pause().stop().destroy(); // pausing asks home and mine for the account again
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until); // their answers come after the pages are gone
        // A fresh kick-out after destruction must not show another notice over the closed screen.
        NIMClient.setStatus(StatusCode.KICKOUT);
        NIMClient.setStatus(StatusCode.LOGINED);
        assertEquals(notices, kickDialogs());
    }

    private long kickDialogs() {
        // A dialog's context wraps the activity it was shown over, so its base context tells which
        // screen it belongs to.
        return ShadowDialog.getShownDialogs().stream().filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == main).count();
    }

    /** The kick-out notice shown over this test's main screen. */
    private AlertDialog kickDialog() {
        // Returns the first alert dialog over this screen in the shown list, or null while none is
        // shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && ((ContextWrapper) d.getContext()).getBaseContext() == main) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void homeShowsTheHeaderAndGatesItsEntries() {
        View home = open(0, HomeFragment.class);
        account.put("view", "12");
        account.put("collection", "3");
        // The notice makes the home page fetch the account, here with view 12 and collection 3.
        EventBus.getDefault().post(new EventBusBundle("NOTIFY_USERINFO", ""));
        waitFor(() -> text(home.findViewById(R.id.ln_renqi_main), R.id.tv_num_ln).equals("12"));
        assertEquals("阳光托管", text(home, R.id.tv_name_main));
        assertEquals("普通用户", text(home.findViewById(R.id.lt_main), R.id.tv_text_lt));
        assertEquals("3", text(home.findViewById(R.id.ln_guanzhu_main), R.id.tv_num_ln));

        home.findViewById(R.id.home_xiaoyuanriji).performClick();
        assertTrue(started().endsWith("YouthDiaryActivity"));
        home.findViewById(R.id.home_youhuiquan).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The coupon page's URL carries the session token as its query parameter.
        assertTrue(web.getStringExtra("URL").endsWith("yhq.html?token=" + account.getString("token")));
        home.findViewById(R.id.home_huodong).performClick();
        // The activity entry opens a dialog whose buy button leads to MemberActivity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.stv_buy_classuy).performClick();
        assertTrue(started().endsWith("MemberActivity"));

        // Status 1 gates the entries with a toast; the name changes too, so the wait can tell when
        // the new status has arrived.
        account.put("status", "1");
        account.put("s_name", "审核中");
        EventBus.getDefault().post(new EventBusBundle("shangjia_info", ""));
        waitFor(() -> text(home, R.id.tv_name_main).equals("审核中"));
        home.findViewById(R.id.home_qingzishiguan).performClick();
        assertEquals("您的账号审核中，无法使用该功能", ShadowToast.getTextOfLatestToast());

        // Status 3 gates the entries with a dialog that leads to UserInfoActivity.
        account.put("status", "3");
        account.put("s_name", "未通过");
        EventBus.getDefault().post(new EventBusBundle("shangjia_info", ""));
        waitFor(() -> text(home, R.id.tv_name_main).equals("未通过"));
        home.findViewById(R.id.home_xianshangketang).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.stv_go_user_info).performClick();
        assertTrue(started().endsWith("UserInfoActivity"));
    }

    @Test
    public void mineOpensItsEntriesClearsTheCacheAndLogsOut() {
        View mine = open(2, MineFragment.class);
        // Waits until the mine page has shown the account before clicking its entries.
        waitFor(() -> text(mine, R.id.tv_name_main).equals("阳光托管"));
        mine.findViewById(R.id.tv_huihua_main).performClick();
        assertTrue(started().endsWith("MySessionActivity"));
        mine.findViewById(R.id.at_bankcard).performClick();
        // The bank card entry opens a web screen whose URL names the bank card page.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL").contains("bankcard.html"));
        mine.findViewById(R.id.at_safe).performClick();
        assertTrue(started().endsWith("SafeActivity"));
        mine.findViewById(R.id.at_clear).performClick();
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        // Logging out clears the login flag, finishes the main screen and starts the login screen.
        mine.findViewById(R.id.stv_unlogin).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(main.isFinishing());
        assertFalse(AppSetting.getBoolean("USER_IS_LOGIN"));
    }

    @Test
    public void courseListShowsTheCoursesAndReloadsOnNotice() {
        View courses = open(1, CourseFragment.class);
        RecyclerView list = courses.findViewById(R.id.xrv_class);
        // The adapter is set only after the first load, so the list is awaited before the row is
        // added.
        waitFor(() -> list.getAdapter() != null);
        seedCourse("数学提高班");
        // The notice makes the course page reload; the one seeded row is then the only row shown.
        EventBus.getDefault().post(new EventBusBundle(CourseFragment.NOTIFY_CLAZZ, ""));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("数学提高班", text(row(list, 0), R.id.tv_title_class));
        courses.findViewById(R.id.stv_add_class).performClick();
        assertTrue(started().endsWith("AddClassActivity"));
    }

    /**
     * Adds a row to the stub course table; the nanoTime id keeps rows distinct, and _sid ties the
     * row to this test's account.
     */
    private void seedCourse(String title) {
        JSONObject row = new JSONObject();
        row.put("ec_id", "c" + System.nanoTime());
        row.put("title", title);
        row.put("grade", "三年级");
        row.put("sub2", "数学");
        row.put("total_class", "12");
        row.put("price", "300");
        row.put("_sid", account.getString("id"));
        StubServer.table("course").add(row);
    }

    @Test
    public void webPageLoadsAndItsCallsDoWhatTheyName() throws InterruptedException {
        View home = open(0, HomeFragment.class);
        waitFor(() -> text(home, R.id.tv_name_main).equals("阳光托管"));
        home.findViewById(R.id.home_viptequan).performClick();
        // The expected address is read from CommonUrl, the same class the app uses.
        String url = new CommonUrl().memberPrivileges;
        WebViewActivity web = next(WebViewActivity.class);
        WebView page = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(url, shadow.getLastLoadedUrl());

        WebChromeClient chrome = shadow.getWebChromeClient();
        // At 40 the bar is shown with that progress; at 100 it is hidden.
        chrome.onProgressChanged(page, 40);
        ProgressBar progress = web.findViewById(R.id.progress_webview);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());
        chrome.onReceivedTitle(page, "会员特权");
        assertEquals("会员特权", ((TextView) web.findViewById(R.id.tv_title_tb)).getText().toString());
        // On receiving a title the page is sent getuser with "2", the token and the user id; a
        // page elsewhere gets no such call.
        String getuser = "javascript:getuser('2','" + CommonData.getToken() + "','" + CommonData.getUserId() + "')";
        assertEquals(getuser, shadow.getLastLoadedUrl());
        page.loadUrl("https://elsewhere.example/");
        chrome.onReceivedTitle(page, "别处");
        assertEquals("https://elsewhere.example/", shadow.getLastLoadedUrl());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath()); // as on a phone
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        // A camera that answers ACTION_IMAGE_CAPTURE is registered so the chooser includes a
        // capture intent as its first initial intent.
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        chrome.onShowFileChooser(page, (ValueCallback<Uri[]>) chosen::set, null);
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shoot = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The capture intent gives the camera a content Uri to write the photo to.
        assertEquals("content", ((Uri) shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        Uri picture = Uri.parse("content://media/external/images/1");
        // A picked picture delivered as the chooser's result reaches the page's callback as the
        // first Uri.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, chosen.get()[0]);
        // Clears the queue so the checks below see only what the bridge starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        JavaInterface js = (JavaInterface) shadow.getJavascriptInterface("android");
        Thread bridge = new Thread(js::initUserInfo); // the page's calls come on another thread
        bridge.start();
        bridge.join();
        // A call from another thread does not load the page directly; its work is posted to the
        // main looper and runs at idle.
        assertEquals("https://elsewhere.example/", shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(getuser, shadow.getLastLoadedUrl());
        // toBank loads the bank card page in the same web view instead of starting a screen.
        js.toBank();
        assertEquals(new CommonUrl().bankcard, shadow.getLastLoadedUrl());
        js.callServicePhone("4008001234");
        // The service phone call starts a dial intent with a tel: Uri of the given number.
        assertEquals("tel:4008001234", shadowOf(web).getNextStartedActivity().getDataString());
        js.toMember();
        assertTrue(shadowOf(web).getNextStartedActivity().getComponent().getClassName().endsWith("MemberActivity"));
        js.gotoLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // goBack finishes the web screen.
        js.goBack();
        assertTrue(web.isFinishing());
    }

    @Test
    public void tipDialogDismissClosesTheWindowItShows() {
        open(0, HomeFragment.class);
        // Constructing the tip dialog shows it at once, so the latest dialog is its window.
        TipDialog tip = new TipDialog(main, "确定吗？");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        tip.dismiss();
        assertFalse(shown.isShowing());
    }
}
