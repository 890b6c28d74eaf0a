/*
 * Exercises the merchant's activity screens end to end against the stub server: listing in two
 * tabs, adding, editing, deleting, viewing a finished activity and uploading its video. Each test
 * starts from an empty activity table and a freshly registered account, seeds rows through
 * activity(), then opens screens with open() so tearDown can destroy them. Helpers find list rows
 * by their shown title, drain started intents to reach a given screen, answer the picture picker
 * with a small file and drive the date and time dialogs, while waitFor keeps running the main
 * looper until asynchronous network answers have landed.
 */
package com.belvodex.fengzhimeng_merchant.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.AppTest;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.merchant.activity.ActivityDetialActivity;
import com.belvodex.fengzhimeng_merchant.merchant.activity.ActivityListActivity;
import com.belvodex.fengzhimeng_merchant.merchant.activity.AddActivityActivity;
import com.belvodex.fengzhimeng_merchant.merchant.activity.EditActivityActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityTest extends AppTest {
    /**
     * An end in FUTURE keeps a row in the ongoing tab and an end in PAST moves it to the finished
     * tab; times are written without zero padding, as the form writes them.
     */
    static final String FUTURE = "2099-6-1 18:0:00", PAST = "2020-6-1 18:0:00";
    /**
     * Shared by phone numbers and aids and never reset, so neither repeats within a run: the first
     * setUp makes seq 1, and String.format("%04d", 1) gives "0001", so the phone is "13700000001".
     */
    static int seq;
    /**
     * Every screen opened in a test, so tearDown can walk each one back down its lifecycle.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The logged-in account: its id becomes _sid on seeded rows and its token shows up in the H5
     * link.
     */
    JSONObject me;

    @Before
    public void setUp() {
        // Rows from earlier tests would otherwise show in the lists and break the get(0) and
        // size() checks.
        StubServer.table("activity").clear();
        me = login("1370000" + String.format("%04d", ++seq));
        // Granted up front so picking, camera and location flows never stop at a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Screens are destroyed, so none stays registered on the EventBus for the next test. */
    @After
    public void tearDown() {
        // Screens built by setup() are resumed, so pausing before stopping and destroying walks
        // the lifecycle back in order.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** An activity of mine stored on the server as Activity/add stores it. */
    JSONObject activity(String title, String end, String nowNum) {
        // fastjson's ordered JSONObject keeps insertion order; the very object returned is the one
        // stored, so tests read server-side edits straight from it.
        JSONObject a = new JSONObject(true);
        // Unique per call because seq also grows; the aid is how later intents are checked.
        a.put("aid", "t" + ++seq);
        a.put("title", title);
        a.put("img", "static/start.png");
        a.put("cate_id", "1");
        a.put("cate_name", "亲子活动");
        a.put("money", "20");
        a.put("people_num", "30");
        a.put("now_num", nowNum);
        a.put("end_time", "2020-5-30 18:0:00");
        a.put("start", "2020-6-1 9:0:00");
        a.put("end", end);
        a.put("content", "<p>" + title + "的介绍</p>");
        a.put("address", "北京市海淀区");
        a.put("video_url", "");
        a.put("video_cover", "");
        // Owner of the row; the list shows only rows whose _sid matches the logged-in account.
        a.put("_sid", me.getString("id"));
        StubServer.table("activity").add(a);
        return a;
    }

    <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() takes the screen through create, start, resume and visible, so its first network
        // request is already sent.
        ActivityController<T> ctl = Robolectric.buildActivity(c, intent).setup();
        opened.add(ctl);
        return ctl.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list that shows this title, or null. */
    static View row(RecyclerView rv, String title) {
        // Only children currently attached to the RecyclerView are checked, so a row that has not
        // loaded yet yields null, which waitFor polls past.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_title_activity);
            if (t != null && title.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    /** The started intent of this class, skipping others (the picker's, ...). */
    static Intent started(Activity a, Class<?> c) {
        // Each getNextStartedActivity call consumes one intent, so intents of other classes are
        // thrown away and a second call sees only later ones; an empty queue ends in an
        // AssertionError.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        throw new AssertionError("not started: " + c.getSimpleName());
    }

    static Intent started(Activity a, String className) {
        try {
            // Resolves the class by name, then scans exactly as the Class overload does; an
            // unknown name fails as an assertion.
            return started(a, Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String content(Activity a, int arrorTextId) {
        // The shown value of such a widget lives in its inner tv_content_at text.
        return ((TextView) a.findViewById(arrorTextId).findViewById(R.id.tv_content_at)).getText().toString();
    }

    static PopupWindow popup() {
        // Whatever popup was shown last in the application, which is the one a test just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The picker answers with one file, as PictureSelector hands it back. */
    static void pick(Activity a, File file, String type) {
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Consumes the picker's for-result intent, so it fails if something other than the chooser
        // was started last.
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode);
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia(file.getPath(), null, type));
        // Handing back the picker's own intent lets the screen see the request code it asked with.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
    }

    static File file(String name) throws IOException {
        // Eight bytes in the cache directory: enough for a readable path and an upload, but not
        // real media.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        }
        return f;
    }

    /** Date dialog, then time dialog, as the user sets them. */
    static void pickTime(Activity a, int id, int y, int m, int d, int h, int min) {
        a.findViewById(id).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog's months run from zero, so m 3 becomes 2, which the form shows as "3", as in
        // "2099-3-5 9:30:00".
        date.updateDate(y, m - 1, d);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date dialog's handler run and open the time dialog before it is looked up.
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(h, min);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listShowsBothTabsAndOpensDetail() {
        activity("夏令营", FUTURE, "0");
        JSONObject spring = activity("春游", PAST, "0");
        ActivityListActivity list = open(ActivityListActivity.class, null);
        XRecyclerView ing = list.findViewById(R.id.xrv_ing), fin = list.findViewById(R.id.xrv_finish);
        // The first load arrives asynchronously, so the test waits for the row instead of checking
        // at once.
        waitFor(() -> row(ing, "夏令营") != null);
        // The past activity must not show among ongoing ones.
        assertNull(row(ing, "春游"));

        // Seeded after the first load, so it can only appear through the refresh below.
        activity("秋游", FUTURE, "0");
        ing.refresh(); // pull to refresh
        waitFor(() -> row(ing, "秋游") != null);

        // stv_bluetooch switches the pager to page 1, the finished tab.
        list.findViewById(R.id.stv_bluetooch).performClick();
        assertEquals(1, ((ViewPager) list.findViewById(R.id.vp_activity)).getCurrentItem());
        waitFor(() -> row(fin, "春游") != null);
        row(fin, "春游").performClick();
        Intent detail = started(list, ActivityDetialActivity.class);
        assertEquals(spring.getString("aid"), detail.getStringExtra("AID"));
        // A row opened from the finished tab tells the detail screen so with "2".
        assertEquals("2", detail.getStringExtra("IS_FINISH"));
    }

    @Test
    public void addActivity() throws IOException {
        ActivityListActivity list = open(ActivityListActivity.class, null);
        // The title bar's right text opens the add form.
        list.findViewById(R.id.titlebar).findViewById(R.id.tv_right_tb).performClick();
        // Opened with the exact intent the list started, as real navigation would pass it.
        Activity form = open(AddActivityActivity.class, started(list, AddActivityActivity.class));

        type(form, R.id.det_huodongbiaoti, "亲子烘焙");
        form.findViewById(R.id.it_huodongsuoluetu).findViewById(R.id.iv_up_it).performClick();
        popup().getContentView().findViewById(R.id.tv_gallery).performClick();
        pick(form, file("cover.jpg"), "image/jpeg");
        // The marker becomes visible only once the picked cover has been handled, so later steps
        // see it in place.
        waitFor(() -> form.findViewById(R.id.it_huodongsuoluetu).findViewById(R.id.iv_right_it).getVisibility() == View.VISIBLE);

        // the category is left out: the screen's own check refuses the form
        form.findViewById(R.id.stv_ok_activity).performClick();
        assertEquals("分类不能为空", ShadowToast.getTextOfLatestToast());

        // The category list comes from the server, so the tap is repeated until the popup holds
        // its list.
        waitFor(() -> {
            form.findViewById(R.id.at_type_activity).performClick();
            return popup().getContentView().findViewById(R.id.rv_nianji) != null;
        });
        RecyclerView cates = popup().getContentView().findViewById(R.id.rv_nianji);
        // A popup's list is not laid out by itself here, so it is measured and laid out to create
        // its rows; row 1 is "户外拓展", saved below as cate_id "2".
        cates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        cates.layout(0, 0, 1080, cates.getMeasuredHeight());
        cates.getChildAt(1).performClick();
        assertEquals("户外拓展", content(form, R.id.at_type_activity));

        type(form, R.id.set_shoufeibiaozhun, "50");
        type(form, R.id.set_huodongrenshu, "20");
        // Three times in turn: the deadline, the start and the end.
        pickTime(form, R.id.at_jiezhishijian, 2099, 3, 1, 18, 0);
        pickTime(form, R.id.at_start_shijian, 2099, 3, 5, 9, 30);
        pickTime(form, R.id.at_end_shijian, 2099, 3, 5, 16, 0);
        assertEquals("2099-3-5 9:30:00", content(form, R.id.at_start_shijian));
        type(form, R.id.et_huodongneirong, "一起做蛋糕");

        form.findViewById(R.id.set_huodongaddress).performClick();
        // The chooser is only checked as started; its answer arrives as an EventBus post under the
        // key the form listens for, not as an activity result.
        started(form, "com.belvodex.fengzhimeng_merchant.common.citypicker.CityPickerActivity");
        Bundle place = new Bundle(); // the address chooser's answer
        place.putString("NOTIFY_ADDRESS_ADCODE", "110108");
        place.putString("NOTIFY_ADDRESS_JINGWEI", "116.3,39.9");
        place.putString("NOTIFY_ADDRESS_ADDRESS", "北京市海淀区中关村");
        EventBus.getDefault().post(new EventBusBundle("NOTIFY_ADDRESS_ADD_ACTIVITY", place));

        form.findViewById(R.id.stv_ok_activity).performClick();
        // The form finishes itself only after the server accepts the add.
        waitFor(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // setUp emptied the table, so index 0 is the row just added.
        JSONObject saved = StubServer.table("activity").get(0);
        assertEquals("2", saved.getString("cate_id"));
        assertEquals("50", saved.getString("money"));
        assertEquals("2099-3-5 16:0:00", saved.getString("end"));
        // a_xy is taken from the chooser's NOTIFY_ADDRESS_JINGWEI value.
        assertEquals("116.3,39.9", saved.getString("a_xy"));
        assertTrue(saved.getString("img").startsWith("uploads/img/"));
        RecyclerView ing = list.findViewById(R.id.xrv_ing);
        // The list that was left behind must show the new row once it reloads.
        waitFor(() -> row(ing, "亲子烘焙") != null);
    }

    @Test
    public void editActivity() {
        JSONObject summer = activity("夏令营", FUTURE, "0");
        JSONObject winter = activity("冬令营", FUTURE, ""); // no sign-up count yet
        ActivityListActivity list = open(ActivityListActivity.class, null);
        RecyclerView ing = list.findViewById(R.id.xrv_ing);
        waitFor(() -> row(ing, "夏令营") != null && row(ing, "冬令营") != null);
        // Each started() call consumes intents up to its match, so the first check sees winter's
        // aid and the next sees summer's.
        row(ing, "冬令营").findViewById(R.id.tv_edit_activity).performClick();
        assertEquals(winter.getString("aid"), started(list, EditActivityActivity.class).getStringExtra("AID"));
        row(ing, "夏令营").findViewById(R.id.tv_edit_activity).performClick();
        Intent intent = started(list, EditActivityActivity.class);
        assertEquals(summer.getString("aid"), intent.getStringExtra("AID"));

        Activity form = open(EditActivityActivity.class, intent);
        // The form fills its fields from an asynchronous detail request, so the title is awaited
        // before the other fields are read.
        waitFor(() -> "夏令营".equals(edit(form.findViewById(R.id.det_huodongbiaoti)).getText().toString()));
        assertEquals("20", edit(form.findViewById(R.id.set_shoufeibiaozhun)).getText().toString());
        assertEquals("亲子活动", content(form, R.id.at_type_activity));
        type(form, R.id.det_huodongbiaoti, "夏令营（七月）");
        form.findViewById(R.id.cg_mianfei_activity).findViewById(R.id.cb_second).performClick(); // free
        form.findViewById(R.id.stv_ok_activity).performClick();

        waitFor(form::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // The stub server edits the stored object in place, so summer itself now carries the new
        // title and a money of "0".
        assertEquals("夏令营（七月）", summer.getString("title"));
        assertEquals("0", summer.getString("money"));
        waitFor(() -> row(ing, "夏令营（七月）") != null);
        // A free activity's row shows the free label in its second tag.
        assertEquals("免费", ((TextView) row(ing, "夏令营（七月）").findViewById(R.id.tv_tag2_activity)).getText().toString());
    }

    @Test
    public void deleteActivity() {
        activity("夏令营", FUTURE, "0");
        // Three sign-ups, which forbids deleting this row.
        JSONObject full = activity("亲子运动会", FUTURE, "3");
        ActivityListActivity list = open(ActivityListActivity.class, null);
        RecyclerView ing = list.findViewById(R.id.xrv_ing);
        waitFor(() -> row(ing, "夏令营") != null && row(ing, "亲子运动会") != null);

        // someone has signed up: no delete
        row(ing, "亲子运动会").findViewById(R.id.tv_delete_activity).performClick();
        assertEquals("活动已有人报名，活动不能删除", ShadowToast.getTextOfLatestToast());

        row(ing, "夏令营").findViewById(R.id.tv_delete_activity).performClick();
        waitFor(() -> row(ing, "夏令营") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Exactly one row remains, and it is the same object that was stored for the full
        // activity.
        assertEquals(1, StubServer.table("activity").size());
        assertEquals(full, StubServer.table("activity").get(0));
        assertNotNull(row(ing, "亲子运动会"));
    }

    @Test
    public void detailOfFinishedActivity() {
        JSONObject spring = activity("春游", PAST, "2");
        // Set after seeding; the stored row is this same object, so the server returns the video.
        spring.put("video_url", "uploads/video/1.mp4");
        spring.put("video_cover", "static/start.png");
        ActivityListActivity list = open(ActivityListActivity.class, null);
        RecyclerView fin = list.findViewById(R.id.xrv_finish);
        waitFor(() -> row(fin, "春游") != null);
        row(fin, "春游").performClick();
        Activity detail = open(ActivityDetialActivity.class, started(list, ActivityDetialActivity.class));

        View item = detail.findViewById(R.id.ai_detial);
        waitFor(() -> "春游".equals(((TextView) item.findViewById(R.id.tv_title_activity)).getText().toString()));
        assertEquals(View.VISIBLE, item.findViewById(R.id.ll_activity_video).getVisibility());
        // A finished activity's detail hides its button row.
        assertEquals(View.GONE, item.findViewById(R.id.rl_button).getVisibility());
        waitFor(() -> ((ImageView) item.findViewById(R.id.iv_video_img)).getDrawable() != null); // the cover, not the video
        WebView web = detail.findViewById(R.id.item_activity_webview);
        // The description is loaded into the WebView as data with a base URL, so its HTML can be
        // read back.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>春游的介绍</p>"));

        detail.findViewById(R.id.stv_activity).performClick();
        Intent h5 = started(detail, "com.belvodex.fengzhimeng_merchant.common.webview.WebViewActivity");
        // The H5 link carries the login token and the activity's aid.
        assertTrue(String.valueOf(h5.getExtras()).contains("fzh_shopweb/huodong.html?token=" + me.getString("token") + "&pid=" + spring.getString("aid")));
    }

    @Test
    public void uploadVideoOfFinishedActivity() throws IOException {
        JSONObject spring = activity("春游", PAST, "2");
        ActivityListActivity list = open(ActivityListActivity.class, null);
        RecyclerView fin = list.findViewById(R.id.xrv_finish);
        // Switches to the finished tab before waiting for its row.
        list.findViewById(R.id.stv_bluetooch).performClick();
        waitFor(() -> row(fin, "春游") != null);

        row(fin, "春游").findViewById(R.id.tv_add_video_activity).performClick();
        popup().getContentView().findViewById(R.id.tv_gallery).performClick();
        // The upload table is not cleared between tests, so growth is measured from this count.
        int uploads = StubServer.table("upload").size();
        pick(list, file("blank.mp4"), "video/mp4"); // no frame can be read from this one
        // The frameless video is still uploaded; the picker is then opened a second time for a
        // real one.
        waitFor(() -> StubServer.table("upload").size() > uploads);
        row(fin, "春游").findViewById(R.id.tv_add_video_activity).performClick();
        popup().getContentView().findViewById(R.id.tv_gallery).performClick();
        File video = file("spring.mp4");
        // Registers a frame at time 1 for this path, so a cover picture can be taken from the
        // video.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        pick(list, video, "video/mp4");

        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // No generic error toast appeared at any point, including after the frameless video.
        assertFalse(ShadowToast.showedToast("蜂之梦商家好像出了一些问题，我们正在全力修复"));
        assertTrue(spring.getString("video_url").startsWith("uploads/video/"));
        // Both the video and its extracted cover were uploaded and saved on the row.
        assertTrue(spring.getString("video_cover").startsWith("uploads/img/"));
    }
}
