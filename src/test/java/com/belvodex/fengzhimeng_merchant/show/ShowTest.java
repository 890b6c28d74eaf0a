/*
 * Drives the merchant app's photo wall, short-video and video-class screens under Robolectric,
 * then checks both what the screens show and what rows StubServer's tables hold afterwards. setUp
 * empties the five tables these flows touch and logs in a new phone number, so rows added through
 * seed carry that account's id in "_sid". Screens are built with open, which records their
 * controllers so that tearDown can destroy them all. The helpers click, pick and pickFromGallery
 * act for the user and the media picker; click idles the main looper so that posted work has run
 * before the next assertion.
 */
package com.belvodex.fengzhimeng_merchant.show;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.AppTest;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.AppSetting;
import com.belvodex.fengzhimeng_merchant.merchant.member.MemberActivity;
import com.belvodex.fengzhimeng_merchant.merchant.publish.DiaryVedioActivity;
import com.belvodex.fengzhimeng_merchant.merchant.show.FullImageActivity;
import com.belvodex.fengzhimeng_merchant.merchant.show.ShowActivity;
import com.belvodex.fengzhimeng_merchant.merchant.show.SingleFullImageActivity;
import com.belvodex.fengzhimeng_merchant.merchant.showvedio.AddShowVideoActivity;
import com.belvodex.fengzhimeng_merchant.merchant.showvedio.VedioActivity;
import com.belvodex.fengzhimeng_merchant.merchant.video.VideoCLassDetailActivity;
import com.belvodex.fengzhimeng_merchant.merchant.video.VideoClassActivity;
import com.belvodex.fengzhimeng_merchant.merchant.video.VideoClassIntroduceActivity;
import com.belvodex.fengzhimeng_merchant.merchant.video.VideoPublishActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo wall, short videos and online video classes, each opened as its caller opens it. */
public class ShowTest extends AppTest {
    /**
     * Static so that it keeps counting across tests and each setUp forms a different phone number:
     * seq 1 gives "13710000001" and seq 12 gives "13710000012".
     */
    static int seq;
    /**
     * Controllers of every screen built through open in the current test, in the order they were
     * built, so that tearDown can destroy them.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The account returned by login; its "id" is written as "_sid" into each row that seed adds.
     */
    JSONObject me;

    @Before
    public void setUp() {
        // Clearing these tables first keeps rows from an earlier test out of counts such as
        // rows(wall) == 1 or table("vclass").size() == 1.
        for (String t : new String[]{"image", "video", "vclass", "class_order", "upload"}) StubServer.table(t).clear();
        // ++seq runs before the format, so the first test uses the suffix 0001; %04d keeps the
        // number at eleven digits up to seq 9999.
        me = login("1371000" + String.format("%04d", ++seq));
        // Granted up front, so screens that check storage or camera permission find both already
        // held when a test clicks through them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Screens are destroyed, so none stays registered on the EventBus for the next test. */
    @After
    public void tearDown() {
        // pause, stop, destroy follow the lifecycle order back from the resumed state that setup
        // leaves. Screens a test finished itself also go through this chain.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup takes the screen through create, start, resume and visible, so its views exist and
        // can be found and clicked at once.
        ActivityController<T> ctl = Robolectric.buildActivity(c, intent).setup();
        opened.add(ctl);
        return ctl.get();
    }

    static void idle() {
        // Runs every task queued on the main looper, so callbacks posted by a click have run
        // before the next line asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity a, Class<?> c) {
        // getNextStartedActivity removes each intent it returns, so intents before the match are
        // dropped. A second call for the same class therefore needs a new start.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // Intents without an explicit component are skipped rather than failing the lookup.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
        }
        // Reached when the queue runs out before any intent names class c.
        throw new AssertionError("not started: " + c.getSimpleName());
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static String text(Activity a, int id) {
        // The cast is unchecked, so id must name a TextView or a subclass such as Button or
        // EditText.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(View v, String s) {
        // Every EditText under v is filled, not only the first, so a compound view passes the same
        // text to each inner field.
        if (v instanceof EditText) ((EditText) v).setText(s);
        // Walks the children depth-first; a leaf that is neither an EditText nor a ViewGroup is
        // left alone.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) type(((ViewGroup) v).getChildAt(i), s);
    }

    static int rows(RecyclerView rv) {
        // An adapter that is not attached yet counts as zero rows, so waitFor conditions can be
        // polled before the first load ends.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The chooser popup's gallery item, then the picker answers with one file. */
    static void pickFromGallery(Activity a, File f, String type) {
        // The latest popup window is taken to be the chooser that the preceding click opened; with
        // no popup shown, this line throws.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gallery));
        pick(a, f, type);
    }

    static void pick(Activity a, File f, String type) {
        // The picker's launch is read as the next activity started for a result. Any request code
        // other than PictureConfig.CHOOSE_REQUEST fails the assertion.
        ShadowActivity.IntentForResult p = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, p.requestCode);
        ArrayList<LocalMedia> media = new ArrayList<>();
        // Images pass their path as the second argument as well; every other type passes null
        // there.
        media.add(new LocalMedia(f.getPath(), type.startsWith("image") ? f.getPath() : null, type));
        // The answer goes back through the request's own intent with RESULT_OK and a selection
        // list of one item.
        shadowOf(a).receiveResult(p.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media));
    }

    static File file(String name) throws IOException {
        // Written in the app's cache directory, so a repeated name overwrites the file from the
        // earlier call.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file only needs some content; whether a frame can be read from it is set below
            // by its name.
            out.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        }
        // Only names ending in .mp4 get a first frame registered with
        // ShadowMediaMetadataRetriever, so s.3gp and blank.mov yield no frame. The frame-less
        // tests depend on this.
        if (name.endsWith(".mp4")) ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return f;
    }

    JSONObject seed(String table, Object... kv) {
        // new JSONObject(true) keeps insertion order, so fields stay in the order given.
        JSONObject r = new JSONObject(true);
        // kv alternates key and value; an odd-length list throws on its last index.
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        // Set after kv, so it overrides any "_sid" passed in.
        r.put("_sid", me.getString("id"));
        // The row object itself goes into the table, so a change made to it later shows through
        // the returned reference, as the status checks on art rely on.
        StubServer.table(table).add(r);
        return r;
    }

    JSONObject vclass(String id, String title, String sub1, String price) {
        // Builds a listed class (status "1") with three sales and an empty sub2. The video path
        // comes from the id, so c3 gets uploads/video/c3.mp4, the path its detail page plays.
        return seed("vclass", "id", id, "title", title, "img_url", "static/start.png", "video_url", "uploads/video/" + id + ".mp4",
                "price", price, "sale_num", "3", "status", "1", "content", "介绍", "sub1", sub1, "sub2", "");
    }

    @Test
    public void photoWallAddsOpensAndDeletesPhotos() throws Exception {
        ShowActivity s = open(ShowActivity.class, null);
        XRecyclerView wall = s.findViewById(R.id.xrv_show);
        // The send button opens the chooser popup, which pickFromGallery answers with one JPEG.
        click(s.findViewById(R.id.show_send_pic));
        pickFromGallery(s, file("p.jpg"), "image/jpeg");
        waitFor(() -> rows(wall) == 1);
        String url = StubServer.table("image").get(0).getString("url");
        // The path is chosen by the server, so only its prefix is checked.
        assertTrue(url.startsWith("uploads/img/"));

        click(row(wall, 0));
        Intent full = started(s, FullImageActivity.class);
        // The first image URL handed to the full-screen viewer is the stored path placed behind
        // the base host.
        assertEquals("http://api.example/" + url, full.getStringArrayListExtra("IMAGE_URLS").get(0));

        click(s.findViewById(R.id.tv_right_tb)); // 编辑
        // Edit mode changes the title button's text from 编辑 to 完成.
        assertEquals("完成", text(s, R.id.tv_right_tb));
        click(row(wall, 0).findViewById(R.id.iv_del_show));
        click(s.findViewById(R.id.tv_right_tb)); // 完成
        // The row's delete mark is set in edit mode, and 完成 is tapped before the table is expected
        // to be empty and the success toast shown.
        waitFor(() -> StubServer.table("image").isEmpty() && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("编辑", text(s, R.id.tv_right_tb));
    }

    @Test
    public void singleFullImageShowsItsImage() {
        SingleFullImageActivity s = open(SingleFullImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleFullImageActivity.class).putExtra("IMAGE_URL", "static/start.png"));
        // The image loads from a relative path in the background, so the drawable is polled;
        // tapping the root then finishes the screen.
        waitFor(() -> ((ImageView) s.findViewById(R.id.single_iv)).getDrawable() != null);
        click(s.findViewById(R.id.ll_root));
        assertTrue(s.isFinishing());
    }

    @Test
    public void shortVideosPageAndEachRowActs() {
        // Twelve rows make a first page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            seed("video", "vid", "v" + i, "title", "视频" + i, "desc", "", "img_url", "static/start.png",
                    "video_url", "uploads/video/" + i + ".mp4", "status", "1", "add_time", "2024-01-0" + (i % 9 + 1));
        }
        VedioActivity v = open(VedioActivity.class, null);
        XRecyclerView list = v.findViewById(R.id.xrv_vedio);
        waitFor(() -> rows(list) == 10);
        // Scrolling to the last row, laying it out through row, and then reporting an idle scroll
        // together make the list load its next page.
        list.scrollToPosition(9); // load more
        row(list, 9);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) == 12);
        click(row(list, 11)); // the oldest, from the second page
        // The video URL is the stored path behind the base host, with https here.
        assertEquals("https://www.video-merchant.example/uploads/video/1.mp4", started(v, DiaryVedioActivity.class).getStringExtra("VIDEO_URL"));

        click(row(list, 11).findViewById(R.id.tv_ding_vedio)); // to the top
        // After moving to the top, the list reloads to one page of ten with 视频1 first.
        waitFor(() -> rows(list) == 10 && "视频1".equals(((TextView) row(list, 0).findViewById(R.id.tv_title_vedio)).getText().toString()));
        click(row(list, 0).findViewById(R.id.tv_down_vedio)); // unlist
        // Unlisting turns the row's button text to 上架, and the stored status becomes "2".
        waitFor(() -> "上架".equals(((TextView) row(list, 0).findViewById(R.id.tv_down_vedio)).getText().toString()));
        assertEquals("2", StubServer.table("video").get(11).getString("status"));

        click(row(list, 0).findViewById(R.id.tv_delete_vedio));
        // This confirm is a support-library AlertDialog, unlike the framework dialogs read through
        // ShadowAlertDialog in the class-shelf test.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // After confirming, one row is gone from the table and 视频12 is shown first.
        waitFor(() -> StubServer.table("video").size() == 11 && "视频12".equals(((TextView) row(list, 0).findViewById(R.id.tv_title_vedio)).getText().toString()));
    }

    /** Fills AddShowVideoActivity, picks a video (its first frame is uploaded), a cover or none, and submits. */
    JSONObject addShortVideo(String title, boolean cover) throws Exception {
        AddShowVideoActivity a = open(AddShowVideoActivity.class, null);
        type(a.findViewById(R.id.det_title_show_video), title);
        type(a.findViewById(R.id.det_desc_show_video), "孩子们的第一天");
        click(a.findViewById(R.id.it_suoluetu_show_video));
        pickFromGallery(a, file("s.mp4"), "video/mp4");
        // The frame's image view sits inside the thumbnail item, so it is looked up under that
        // item instead of the whole screen.
        View frame = a.findViewById(R.id.it_suoluetu_show_video).findViewById(R.id.iv_right_it);
        waitFor(() -> frame.getVisibility() == View.VISIBLE); // the uploaded first frame is shown
        if (cover) {
            click(a.findViewById(R.id.it_suoluetu_show_video_suolvtu));
            pickFromGallery(a, file("cover.jpg"), "image/jpeg");
            // Polls until the latest dialog, shown while the cover uploads, is hidden.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        click(a.findViewById(R.id.button_add_show_vedio));
        // The screen finishes once the video is saved; the new row is then the last one in the
        // video table.
        waitFor(a::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> videos = StubServer.table("video");
        return videos.get(videos.size() - 1);
    }

    /** Server paths of the uploads whose file name starts so, oldest first. */
    static Stream<String> uploads(String name) {
        // Matches on the start of the upload's recorded name, so "img_" selects the extracted
        // frames and "cover" selects the picked cover.jpg.
        return StubServer.table("upload").stream().filter(u -> u.getString("name").startsWith(name)).map(u -> u.getString("path"));
    }

    @Test
    public void addShortVideoUploadsVideoFrameAndCover() throws Exception {
        JSONObject v = addShortVideo("开学第一课", false);
        assertTrue(v.getString("video_url").startsWith("uploads/video/"));
        // reduce((x, y) -> y) yields the last matching frame upload; joining desc and img_url with
        // | lets one assertion check both.
        assertEquals("孩子们的第一天|" + uploads("img_").reduce((x, y) -> y).get(), v.getString("desc") + "|" + v.getString("img_url"));
        XRecyclerView list = open(VedioActivity.class, null).findViewById(R.id.xrv_vedio);
        waitFor(() -> rows(list) == 1);
        assertEquals("开学第一课", ((TextView) row(list, 0).findViewById(R.id.tv_title_vedio)).getText().toString());

        v = addShortVideo("第二课", true); // a picked cover wins over the frame
        // With a cover picked, img_url is the first cover upload rather than a frame.
        assertEquals(uploads("cover").findFirst().get(), v.getString("img_url"));
    }

    @Test
    public void addShortVideoWhoseFrameCannotBeDecodedTakesThePickedCover() throws Exception {
        AddShowVideoActivity a = open(AddShowVideoActivity.class, null);
        type(a.findViewById(R.id.det_title_show_video), "无首帧");
        type(a.findViewById(R.id.det_desc_show_video), "描述");
        click(a.findViewById(R.id.it_suoluetu_show_video));
        // s.3gp has no registered frame, so nothing appears in the thumbnail and only the progress
        // dialog is waited out.
        pickFromGallery(a, file("s.3gp"), "video/3gp");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.it_suoluetu_show_video_suolvtu));
        pickFromGallery(a, file("cover.jpg"), "image/jpeg");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.button_add_show_vedio));
        waitFor(a::isFinishing);
        List<JSONObject> videos = StubServer.table("video");
        // The saved row's img_url is the first cover upload.
        assertEquals(uploads("cover").findFirst().get(), videos.get(videos.size() - 1).getString("img_url"));
    }

    @Test
    public void addShortVideoRefusesAFormWithoutTitleOrVideo() {
        AddShowVideoActivity a = open(AddShowVideoActivity.class, null);
        click(a.findViewById(R.id.button_add_show_vedio));
        // An empty form is refused on the title first; the video is checked only once the title
        // and description are filled.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(a.findViewById(R.id.det_title_show_video), "标题");
        type(a.findViewById(R.id.det_desc_show_video), "描述");
        click(a.findViewById(R.id.button_add_show_vedio));
        assertEquals("视频不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reaches the video table.
        assertTrue(StubServer.table("video").isEmpty());
    }

    @Test
    public void videoClassesByTabWithShelfActions() {
        vclass("c1", "识字课", "文化课", "0.00");
        // c1 is free under 文化课 and c2 is priced under 艺术, so each of the two tabs lists one row.
        JSONObject art = vclass("c2", "素描入门", "艺术", "99.00");
        VideoClassActivity v = open(VideoClassActivity.class, null);
        TabLayout tabs = v.findViewById(R.id.tl_tab_videoCLass);
        XRecyclerView list = v.findViewById(R.id.xrv_list_videoClass);
        // The tab count comes from the subject list. The first tab shows c1, and its 0.00 price is
        // displayed as 免费.
        waitFor(() -> tabs.getTabCount() == 4 && rows(list) == 1);
        assertEquals("免费", ((TextView) row(list, 0).findViewById(R.id.tv_price_videoClass)).getText().toString());

        tabs.getTabAt(1).select();
        // Selecting the second tab reloads the list with c2 only.
        waitFor(() -> rows(list) == 1 && "素描入门".equals(((TextView) row(list, 0).findViewById(R.id.tv_videoTitle_videoClass)).getText().toString()));
        assertEquals("销量:3", ((TextView) row(list, 0).findViewById(R.id.tv_SalesVolume_videoClass)).getText().toString());

        click(row(list, 0).findViewById(R.id.tv_down));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Unlisting first asks for confirmation, then swaps the row's visible button to tv_up.
        waitFor(() -> row(list, 0).findViewById(R.id.tv_up).getVisibility() == View.VISIBLE);
        // art is the same object that seed stored, so the server's status change is visible here
        // directly.
        assertEquals("2", art.getString("status"));
        click(row(list, 0).findViewById(R.id.tv_up));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> row(list, 0).findViewById(R.id.tv_down).getVisibility() == View.VISIBLE);
        assertEquals("1", art.getString("status"));

        click(row(list, 0));
        // Tapping the row passes the class id to the detail screen as the "arg" extra.
        assertEquals("c2", started(v, VideoCLassDetailActivity.class).getStringExtra("arg"));
        click(row(list, 0).findViewById(R.id.tv_delete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> rows(list) == 0);
        // One of the two classes remains: c1, which is listed under the other tab.
        assertEquals(1, StubServer.table("vclass").size());
    }

    @Test
    public void videoClassesWithoutSubjectsLeaveNoProgressUp() throws Exception {
        // Reaches StubServer's private static DATA through reflection.
        Field data = StubServer.class.getDeclaredField("DATA");
        data.setAccessible(true);
        JSONObject all = (JSONObject) data.get(null);
        // put returns the previous subjects, so the finally block can restore them for later
        // tests.
        Object subjects = all.put("subjects", new JSONArray());
        try {
            VideoClassActivity v = open(VideoClassActivity.class, null);
            // With no subjects, the progress dialog must still close, and no tab is built.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, ((TabLayout) v.findViewById(R.id.tl_tab_videoCLass)).getTabCount());
        } finally {
            all.put("subjects", subjects);
        }
    }

    @Test
    public void classDetailShowsHeaderBuyersAndPlays() {
        vclass("c3", "钢琴启蒙", "艺术", "50.00");
        // An order for c3 without a picture; its child name is shown in the buyers list.
        seed("class_order", "class_id", "c3", "p_img", "", "child_name", "小明", "o_time", "2024-03-01", "sn", "SN001");
        VideoCLassDetailActivity d = open(VideoCLassDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoCLassDetailActivity.class).putExtra("arg", "c3"));
        XRecyclerView list = d.findViewById(R.id.xrv_list_order_videoClass);
        waitFor(() -> rows(list) == 1);
        // The header joins title, price as stored, and sales count; a nonzero price keeps its two
        // decimals.
        assertEquals("钢琴启蒙|50.00|销量:3", text(d, R.id.tv_videoTitle_videoClass) + "|" + text(d, R.id.tv_price_videoClass)
                + "|" + text(d, R.id.tv_SalesVolume_videoClass));
        assertEquals("小明", ((TextView) row(list, 0).findViewById(R.id.tv_name_videoClassDetail)).getText().toString());

        seed("class_order", "class_id", "c3", "p_img", "", "child_name", "小红", "o_time", "2024-03-02", "sn", "SN002");
        // Refreshing requests the orders again and picks up the second seeded order, which is
        // listed after the first.
        list.refresh(); // pull to refresh
        waitFor(() -> rows(list) == 2);
        assertEquals("小红", ((TextView) row(list, 1).findViewById(R.id.tv_name_videoClassDetail)).getText().toString());

        click(d.findViewById(R.id.rl_root_videoClass));
        // Tapping the header plays the class video from its video_url behind the base host, here
        // with plain http.
        assertEquals("http://www.video-merchant.example/uploads/video/c3.mp4", started(d, DiaryVedioActivity.class).getStringExtra("VIDEO_URL"));
    }

    @Test
    public void publishAPaidVideoClass() throws Exception {
        // Level "2" lets the paid switch show the price field; the next test shows level "1"
        // getting the VIP tip instead.
        AppSetting.putString("USER_LEVEL_ID", "2");
        VideoClassActivity list = open(VideoClassActivity.class, null);
        XRecyclerView rv = list.findViewById(R.id.xrv_list_videoClass);
        waitFor(() -> ((TabLayout) list.findViewById(R.id.tl_tab_videoCLass)).getTabCount() == 4);
        click(list.findViewById(R.id.tv_main_right));
        // The publish screen is built from the intent that the list screen started, so it gets
        // whatever extras the list passes.
        VideoPublishActivity p = open(VideoPublishActivity.class, started(list, VideoPublishActivity.class));

        type(p.findViewById(R.id.et_title_videoPublish), "拼音速成");
        // Counted before the first pick, so the frame-less video's upload shows up as growth in
        // this count.
        int uploads = StubServer.table("upload").size();
        click(p.findViewById(R.id.rl_update_videoPublish));
        pick(p, file("blank.mov"), "video/mp4"); // no frame can be read from this one
        waitFor(() -> StubServer.table("upload").size() > uploads);
        click(p.findViewById(R.id.rl_update_videoPublish));
        pick(p, file("c.mp4"), "video/mp4");
        // This video has a frame, so the cover preview appears.
        waitFor(() -> p.findViewById(R.id.iv_cover_update_videoPublish).getVisibility() == View.VISIBLE);
        click(p.findViewById(R.id.iv_video_publish_cover));
        pick(p, file("c.jpg"), "image/jpeg");
        waitFor(() -> StubServer.table("upload").size() >= 2 && ((ViewGroup) p.findViewById(R.id.iv_video_publish_cover)).findViewById(R.id.iv_right_it).getVisibility() == View.VISIBLE);

        click(p.findViewById(R.id.ll_payCheck_videoPublish));
        type(p.findViewById(R.id.et_money_video_publish), "99.00");

        // Each pass clicks the subject row and waits for a new dialog that is not the progress
        // dialog. Opening it twice shows that the first list still has four entries, not eight.
        for (int twice = 0; twice < 2; twice++) { // the picker lists each subject once, however often it opens
            Dialog before = ShadowDialog.getLatestDialog();
            click(p.findViewById(R.id.rl_subject_videoPublish));
            waitFor(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        }
        // The picker is read by position: the content's first child holds, at index 1, a row with
        // two lists side by side, and the confirm button at index 2.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView first = (ListView) ((ViewGroup) picker.getChildAt(1)).getChildAt(0), second = (ListView) ((ViewGroup) picker.getChildAt(1)).getChildAt(1);
        assertEquals(4, first.getAdapter().getCount());
        // Position 0 in the first list and position 1 in the second give 文化课-数学.
        first.performItemClick(null, 0, 0);
        second.performItemClick(null, 1, 1);
        click(picker.getChildAt(2)); // 确定
        assertEquals("文化课-数学", text(p, R.id.tv_subject_videoPublish));

        click(p.findViewById(R.id.rl_introduction_videoPublish));
        ShadowActivity.IntentForResult ask = shadowOf(p).getNextStartedActivityForResult();
        // 111 is the request code the publish screen uses to open the introduction screen.
        assertEquals(111, ask.requestCode);
        VideoClassIntroduceActivity intro = open(VideoClassIntroduceActivity.class, ask.intent);
        // Typed with surrounding spaces; the stored content has them trimmed.
        type(intro.findViewById(R.id.et_content_send), "  十节课学会拼音  ");
        click(intro.findViewById(R.id.tv_main_right));
        // The introduction screen's result code and intent are passed back to the publish screen
        // by hand, so its result handler runs.
        shadowOf(p).receiveResult(ask.intent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());

        click(p.findViewById(R.id.stv_complete_videoClass_publish));
        waitFor(p::isFinishing);
        // The only row, since setUp cleared the table.
        JSONObject c = StubServer.table("vclass").get(0);
        assertEquals("拼音速成|99.00|文化课|数学|十节课学会拼音", c.getString("title") + "|" + c.getString("price") + "|"
                + c.getString("sub1") + "|" + c.getString("sub2") + "|" + c.getString("content"));
        waitFor(() -> rows(rv) == 1); // the class list reloads on "refresh_list"
    }

    @Test
    public void paidClassBelowVipLeadsToMembership() {
        AppSetting.putString("USER_LEVEL_ID", "1");
        VideoPublishActivity p = open(VideoPublishActivity.class, null);
        click(p.findViewById(R.id.ll_payCheck_videoPublish));
        // At level "1" the paid switch shows this tip dialog and leaves the price field hidden.
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("抱歉 VIP会员可发布付费视频", ((TextView) tip.findViewById(R.id.tv_tipContent)).getText().toString());
        assertEquals(View.GONE, p.findViewById(R.id.et_money_video_publish).getVisibility());
        // The tip's buy button leads to MemberActivity; started fails unless that screen was
        // launched.
        click(tip.findViewById(R.id.stv_buy_classuy));
        started(p, MemberActivity.class);
    }
}
