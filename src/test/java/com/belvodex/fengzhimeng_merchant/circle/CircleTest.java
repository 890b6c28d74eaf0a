/*
 * Drives the circle screens under Robolectric against the in-process StubServer, and checks both
 * what the UI shows and what lands in the server's tables. Each test seeds the "circle" and
 * "comment" tables through post and comment, then opens an activity with setup. It uses waitFor,
 * inherited from AppTest, to poll until an asynchronous load reaches a RecyclerView, then clicks
 * views and reads toasts, dialogs, popups, started intents and the tables. setUp empties the four
 * tables before every test, while the static seq keeps growing, so ids stay unique across tests.
 * Helpers such as compose and pick replay the click sequence each screen needs before the next
 * screen or result exists.
 */
package com.belvodex.fengzhimeng_merchant.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.AppTest;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.PermissionUtilsx;
import com.belvodex.fengzhimeng_merchant.merchant.diary.ChildTimeActivity;
import com.belvodex.fengzhimeng_merchant.merchant.diary.DiaryAndTimeBean;
import com.belvodex.fengzhimeng_merchant.merchant.diary.YouthDiaryActivity;
import com.belvodex.fengzhimeng_merchant.merchant.publish.DiaryActivity;
import com.belvodex.fengzhimeng_merchant.merchant.publish.DiaryPublishActivity;
import com.belvodex.fengzhimeng_merchant.merchant.publish.DiaryVedioActivity;
import com.belvodex.fengzhimeng_merchant.merchant.publish.SendDissActivity;
import com.belvodex.fengzhimeng_merchant.merchant.publish.SendDissActivityDatabase;
import com.belvodex.fengzhimeng_merchant.merchant.publish.UserDiaryActivity;
import com.belvodex.fengzhimeng_merchant.merchant.publish.YouthDiaryAdapterDatabase;
import com.belvodex.fengzhimeng_merchant.merchant.publish.YouthDiaryFragment;
import com.belvodex.fengzhimeng_merchant.merchant.publish.report.ReportDialog;
import com.belvodex.fengzhimeng_merchant.merchant.show.FullImageActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle: feeds, posting, likes, comments, reports, a user's page. */
public class CircleTest extends AppTest {
    /**
     * Shared counter for seeded ids, pre-incremented: post makes "t"+seq and comment makes
     * "m"+seq, so the first seeded row of a run is "t1" or "m1". It is never reset between tests.
     */
    static int seq;
    /**
     * me is the logged-in account's record and other is a second account; other authors the posts
     * the user does not own.
     */
    JSONObject me, other;

    @Before
    public void setUp() {
        // Only these four tables are cleared, so each test begins with no posts, comments, likes
        // or reports.
        for (String t : new String[]{"circle", "comment", "zan", "report"}) StubServer.table(t).clear();
        // The returned record stays live: loadMoreAsksForTheNextPageAfterAFailedPageOrARedraw
        // changes its "token" to make a request fail, so the server reads this same object.
        me = login("13900000001");
        // s_name is the name comments render with, for example "我的园所：写得好" in commentAndReply.
        me.put("s_name", "我的园所");
        // Registering other here gives its posts an author id different from me's, which is what
        // hides the delete button on them.
        other = StubServer.account("13900000002", "123456");
        other.put("s_name", "阳光幼儿园");
    }

    /** A post stored on the server as its author would have sent it; media: pictures, or video and cover. */
    static JSONObject post(JSONObject by, int option, String cType, String content, String... media) {
        // fastjson's ordered JSONObject keeps the fields in insertion order.
        JSONObject c = new JSONObject(true);
        // Every value is a string. c_type "2" stores all media as img_list, and "3" takes media[0]
        // as video_url and media[1] as video_cover, so a "3" post with fewer than two media
        // throws. c_type "1" leaves both empty.
        c.fluentPut("circle_id", "t" + ++seq).fluentPut("option", "" + option).fluentPut("c_type", cType).fluentPut("content", content)
                .fluentPut("img_list", cType.equals("2") ? new JSONArray(Arrays.asList((Object[]) media)) : new JSONArray())
                .fluentPut("video_url", cType.equals("3") ? media[0] : "").fluentPut("video_cover", cType.equals("3") ? media[1] : "")
                .fluentPut("c_time", "2024-05-01 10:00").fluentPut("zan", "0").fluentPut("view_num", "0")
                .fluentPut("uid", by.getString("id")).fluentPut("u_type", "3");
        // Appended last, so lastPost returns the most recently stored post.
        StubServer.table("circle").add(c);
        return c;
    }

    /**
     * Seeded comments carry item_id "0". A reply sent from the app stores the replied-to author's
     * id there instead, which commentAndReply checks.
     */
    static void comment(JSONObject post, JSONObject by, String content) {
        StubServer.table("comment").add(new JSONObject(true).fluentPut("comment_id", "m" + ++seq).fluentPut("cid", post.getString("circle_id"))
                .fluentPut("content", content).fluentPut("uid", by.getString("id")).fluentPut("u_type", "3").fluentPut("item_id", "0").fluentPut("item_type", ""));
    }

    /**
     * setup drives the activity through create, start, postCreate, resume and visible, so its
     * first load has already been started when this returns.
     */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The feed row showing this content, or null. */
    static View row(RecyclerView rv, String content) {
        // Only children currently laid out are scanned, so null means "not shown now" rather than
        // "not in the adapter".
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_content_diary);
            // Matches the whole text, so "亲子1" never matches the row "亲子12".
            if (t != null && content.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    /** Waits for the feed of a's fragment to show content; returns its row. */
    static View feedRow(Activity a, String content) {
        // findViewById returns the first xrv_diary in the activity's tree, which in a tabbed
        // screen is the first tab's list.
        RecyclerView rv = a.findViewById(R.id.xrv_diary);
        // waitFor polls until the row exists, and the second lookup then hands it back.
        waitFor(() -> row(rv, content) != null);
        return row(rv, content);
    }

    /**
     * Built without an intent, so the feed opens with its defaults.
     */
    static ChildTimeActivity childFeed() {
        return Robolectric.buildActivity(ChildTimeActivity.class).setup().get();
    }

    /** Every visible text under v, joined by "|". */
    static String texts(View v) {
        // GONE and INVISIBLE subtrees add nothing, which is how collapsed comments or hidden
        // buttons drop out of the result.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView ends the descent and contributes its text followed by "|"; for example two
        // visible labels "A" and "B" give "A|B|".
        if (v instanceof TextView) return ((TextView) v).getText().toString() + "|";
        StringBuilder s = new StringBuilder();
        // Children are visited depth-first in child order, so the joined text follows the layout
        // order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * Throws if v has no such view or the view is not a TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static PopupWindow popup() {
        // The newest popup shown anywhere in the application, whichever activity opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into the comment popup and sends. */
    static void send(String content) {
        // Assumes the comment popup is the latest popup, so it must be called right after a row's
        // message icon or a comment is tapped.
        View p = popup().getContentView();
        ((EditText) p.findViewById(R.id.ev_evaluate_diary)).setText(content);
        p.findViewById(R.id.stv_evaluate_diary).performClick();
    }

    /**
     * Accepts both the framework and the support AlertDialog; any other DialogInterface throws
     * ClassCastException.
     */
    static void confirm(DialogInterface d) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    /** SendDissActivity as the feed's button n (1 text, 2 pictures, 3 video) opens it. */
    static SendDissActivity compose(int n) {
        // The feed has to be open first, because SendDissActivity is reached only through the
        // intent that the feed starts.
        ChildTimeActivity a = childFeed();
        // iv_show reveals the three compose choices, so it must be clicked before any of them.
        a.findViewById(R.id.iv_show).performClick();
        // Any n other than 1 or 2 picks the video choice.
        a.findViewById(n == 1 ? R.id.tv_text_diary : n == 2 ? R.id.tv_camera_diary : R.id.tv_video_diary).performClick();
        // The started intent is replayed into a new SendDissActivity, so its extras are exactly
        // what the feed sent.
        return open(SendDissActivity.class, shadowOf(a).getNextStartedActivity());
    }

    /** Taps the grid's add cell, picks from the gallery, and the picker answers with these files. */
    static void pick(Activity s, LocalMedia... media) {
        // The three permissions are granted before the tap, so the gallery opens without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtilsx.WRITE_EXTERNAL, PermissionUtilsx.READ_EXTERNAL, PermissionUtilsx.CAMERA);
        RecyclerView grid = s.findViewById(R.id.rv_pic_send);
        // The add cell is the grid's first child, so the grid must have laid out at least one
        // child before it can be tapped.
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        popup().getContentView().findViewById(R.id.tv_gallery).performClick();
        // The gallery choice starts the picker for a result; it is captured here instead of being
        // launched.
        ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        // Checks that the pending request is the picker's, so the result below reaches the right
        // branch of onActivityResult.
        assertEquals(PictureConfig.CHOOSE_REQUEST, r.requestCode);
        // The picked media go back as an ArrayList under EXTRA_RESULT_SELECTION, the shape the
        // picker's result uses.
        shadowOf(s).receiveResult(r.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(media))));
    }

    static String file(String name) throws Exception {
        // A real file in the cache dir gives uploads bytes to send. Writing the same name twice
        // just rewrites it, as picturePost does for a.jpg.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), ("data of " + name).getBytes());
        return f.getAbsolutePath();
    }

    static JSONObject lastPost() {
        List<JSONObject> t = StubServer.table("circle");
        // Throws IndexOutOfBoundsException when nothing has been posted.
        return t.get(t.size() - 1);
    }

    @Test
    public void feedsShowTheirCirclePagedWithRefresh() {
        // Twelve posts go to circle option 1 and one to option 2, so the option-1 feed has a first
        // page of 10 and a second of 2.
        for (int i = 1; i <= 12; i++) post(other, 1, "1", "亲子" + i);
        post(other, 2, "1", "训教");
        ChildTimeActivity a = childFeed();
        assertEquals("亲子圈", text(a.getWindow().getDecorView(), R.id.tv_main_title));
        XRecyclerView rv = a.findViewById(R.id.xrv_diary);
        feedRow(a, "亲子12");
        assertEquals(10, rv.getAdapter().getItemCount());
        // The option-2 post belongs to the teaching circle shown further down, not to this feed.
        assertNull(row(rv, "训教"));
        // Scrolling to the tenth item and then reporting idle is what starts XRecyclerView's
        // load-more. The always-true waitFor only separates the two steps.
        rv.scrollToPosition(9);
        waitFor(() -> true);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 10 from page one plus the remaining 2 gives 12.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        post(other, 1, "1", "新的");
        // refresh reloads from the first page. With 13 option-1 posts now stored, the list drops
        // back to 10 and includes the new one.
        rv.refresh();
        waitFor(() -> row(rv, "新的") != null && rv.getAdapter().getItemCount() == 10);

        YouthDiaryActivity y = Robolectric.buildActivity(YouthDiaryActivity.class).setup().get();
        assertEquals("教学圈", text(y.getWindow().getDecorView(), R.id.tv_main_title));
        feedRow(y, "训教");
        // Only the single option-2 post is listed.
        assertEquals(1, ((RecyclerView) y.findViewById(R.id.xrv_diary)).getAdapter().getItemCount());
    }

    @Test
    public void loadMoreAsksForTheNextPageAfterAFailedPageOrARedraw() {
        // Twenty-two posts split into pages of 10, 10 and 2.
        for (int i = 1; i <= 22; i++) post(other, 1, "1", "亲子" + i);
        ChildTimeActivity a = childFeed();
        XRecyclerView rv = a.findViewById(R.id.xrv_diary);
        feedRow(a, "亲子22");
        String token = me.getString("token");
        // With a wrong token the second-page request is rejected and the app shows the
        // expired-login toast.
        me.put("token", "lapsed"); // the second page fails once
        loadMore(rv);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        me.put("token", token);
        // After the token is restored, load-more must ask for page two again, which the count of
        // exactly 20 confirms.
        loadMore(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        // NOTIFY_DIARY_ITEM makes the feed reload from page one.
        EventBus.getDefault().post(new EventBusBundle(YouthDiaryFragment.NOTIFY_DIARY_ITEM));
        waitFor(() -> rv.getAdapter().getItemCount() == 10); // loaded again from the first page
        loadMore(rv);
        // Paging restarts after the reload: 10 becomes 20, and then 22 below.
        waitFor(() -> rv.getAdapter().getItemCount() >= 20);
        loadMore(rv);
        waitFor(() -> rv.getAdapter().getItemCount() >= 22);
        // Exactly 22 shows that no page was loaded twice; a repeated page would give 30.
        assertEquals(22, rv.getAdapter().getItemCount());
    }

    /**
     * The same scroll-to-last-then-idle step that feedsShowTheirCirclePagedWithRefresh uses, taken
     * out for reuse.
     */
    static void loadMore(XRecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void aRecreatedFeedViewShowsItsPostsAndFollowsADelete() {
        post(other, 1, "1", "别人的");
        post(me, 1, "1", "我要删掉");
        ChildTimeActivity a = childFeed();
        feedRow(a, "我要删掉");
        Fragment f = a.getSupportFragmentManager().getFragments().get(0);
        // commitNow applies each transaction at once, so the re-attached view exists before
        // feedRow searches it.
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        feedRow(a, "我要删掉").findViewById(R.id.tv_delete_diary).performClick();
        // The delete confirmation is the newest framework AlertDialog.
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        RecyclerView rv = a.findViewById(R.id.xrv_diary);
        waitFor(() -> row(rv, "我要删掉") == null && row(rv, "别人的") != null);
    }

    @Test
    public void myPostsInTwoTabs() {
        post(me, 1, "1", "我的亲子");
        post(other, 1, "1", "别人的亲子");
        post(me, 2, "1", "我的训教");
        DiaryPublishActivity a = Robolectric.buildActivity(DiaryPublishActivity.class).setup().get();
        RecyclerView first = a.findViewById(R.id.xrv_diary);
        feedRow(a, "我的亲子");
        // other's option-1 post is excluded, so one item remains.
        assertEquals(1, first.getAdapter().getItemCount());
        a.findViewById(R.id.tv_diary_send).performClick();
        // The second tab's fragment is added only after tv_diary_send is clicked, which takes the
        // fragment count from 1 to 2.
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        View second = a.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView rv = second.findViewById(R.id.xrv_diary);
        waitFor(() -> row(rv, "我的训教") != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Switching tabs hides the first fragment instead of removing it.
        assertTrue(a.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void textPostShowsAtTheTopOfTheFeed() {
        post(other, 1, "1", "旧的");
        ChildTimeActivity a = childFeed();
        RecyclerView rv = a.findViewById(R.id.xrv_diary);
        feedRow(a, "旧的");
        a.findViewById(R.id.iv_show).performClick();
        a.findViewById(R.id.tv_text_diary).performClick();
        SendDissActivity s = open(SendDissActivity.class, shadowOf(a).getNextStartedActivity());
        ((EditText) s.findViewById(R.id.et_content_send)).setText("今天去公园");
        s.findViewById(R.id.tv_main_right).performClick();
        // The compose screen finishing is the sign that the upload finished.
        waitFor(s::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The stored post must have this content, option 1 (the parent-child circle), c_type 1
        // (text) and me's id.
        assertEquals("今天去公园|1|1|" + me.getString("id"), lastPost().getString("content") + "|" + lastPost().getString("option")
                + "|" + lastPost().getString("c_type") + "|" + lastPost().getString("uid"));
        waitFor(() -> row(rv, "今天去公园") != null);
        // Child 0 is the top row of the feed.
        assertEquals("今天去公园", text(rv.getChildAt(0), R.id.tv_content_diary));
    }

    @Test
    public void emptyOrLongPostIsRefused() {
        SendDissActivity s = compose(1);
        s.findViewById(R.id.tv_main_right).performClick();
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
        // 141 characters is one over the 140 the refusal toast names.
        char[] text = new char[141];
        Arrays.fill(text, '字');
        ((EditText) s.findViewById(R.id.et_content_send)).setText(new String(text));
        s.findViewById(R.id.tv_main_right).performClick();
        assertEquals("发布内容长度为140个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.table("circle").isEmpty());
    }

    @Test
    public void picturePost() throws Exception {
        SendDissActivity s = compose(2);
        pick(s, new LocalMedia(file("a.jpg"), file("a.jpg"), "image/jpeg"), new LocalMedia(file("b.jpg"), file("b.jpg"), "image/jpeg"));
        RecyclerView grid = s.findViewById(R.id.rv_pic_send);
        // Three cells: the two pictures plus the add cell.
        waitFor(() -> grid.getChildCount() == 3);
        ((EditText) s.findViewById(R.id.et_content_send)).setText("两张照片");
        s.findViewById(R.id.tv_main_right).performClick();
        waitFor(s::isFinishing);
        JSONArray imgs = lastPost().getJSONArray("img_list");
        assertEquals("2|2", lastPost().getString("c_type") + "|" + imgs.size());
        // The server stores uploaded images under uploads/img/.
        assertTrue(imgs.getString(0).startsWith("uploads/img/") && imgs.getString(1).startsWith("uploads/img/"));
    }

    @Test
    public void videoPostWithItsFirstFrameAsCover() throws Exception {
        SendDissActivity s = compose(3);
        String video = file("v.mp4");
        // Registers a decodable frame at time 1 for this path only, so w.mp4 below has none.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        pick(s, new LocalMedia(video, null, "video/mp4"));
        RecyclerView grid = s.findViewById(R.id.rv_pic_send);
        // Two cells (the video and the add cell), and the newest dialog no longer showing, before
        // posting.
        waitFor(() -> grid.getChildCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        s.findViewById(R.id.tv_main_right).performClick();
        waitFor(s::isFinishing);
        assertEquals("3", lastPost().getString("c_type"));
        assertTrue(lastPost().getString("video_url").startsWith("uploads/video/"));
        assertTrue(lastPost().getString("video_cover").startsWith("uploads/img/"));

        SendDissActivity t = compose(3); // a video whose frame can't be decoded goes without a cover
        pick(t, new LocalMedia(file("w.mp4"), null, "video/mp4"));
        RecyclerView grid2 = t.findViewById(R.id.rv_pic_send);
        waitFor(() -> grid2.getChildCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        t.findViewById(R.id.tv_main_right).performClick();
        waitFor(t::isFinishing);
        // c_type 3 with an empty video_cover, so "3|".
        assertEquals("3|", lastPost().getString("c_type") + "|" + lastPost().getString("video_cover"));
    }

    @Test
    public void spareComposeScreenOpensOnePicker() throws Exception {
        SendDissActivityDatabase s = open(SendDissActivityDatabase.class, new Intent(RuntimeEnvironment.getApplication(), SendDissActivityDatabase.class)
                .putExtra(SendDissActivityDatabase.TYPE, 1).putExtra(SendDissActivityDatabase.INPUT, 2));
        pick(s, new LocalMedia(file("c.jpg"), file("c.jpg"), "image/jpeg"));
        assertNull(shadowOf(s).getNextStartedActivityForResult());
        RecyclerView grid = s.findViewById(R.id.rv_pic_send);
        waitFor(() -> grid.getChildCount() == 2);
    }

    @Test
    public void like() {
        post(other, 1, "1", "点个赞");
        ChildTimeActivity a = childFeed();
        TextView zan = feedRow(a, "点个赞").findViewById(R.id.tv_zan_diary);
        assertEquals("0", zan.getText().toString());
        zan.performClick();
        waitFor(() -> "1".equals(zan.getText().toString()));
        RecyclerView rv = a.findViewById(R.id.xrv_diary);
        // Forces every row to rebind, so the refusal shows the liked state survives rebinding.
        rv.getAdapter().notifyDataSetChanged();
        waitFor(() -> true);
        row(rv, "点个赞").findViewById(R.id.tv_zan_diary).performClick();
        assertEquals("您已赞过该内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.table("zan").size());
    }

    @Test
    public void commentAndReply() {
        JSONObject p = post(other, 1, "1", "求评论");
        comment(p, other, "沙发");
        ChildTimeActivity a = childFeed();
        RecyclerView rv = a.findViewById(R.id.xrv_diary);
        feedRow(a, "求评论").findViewById(R.id.iv_message).performClick();
        send("写得好");
        // The comment list renders the sender's s_name, which setUp set for me.
        waitFor(() -> texts(row(rv, "求评论").findViewById(R.id.rv_message_diss)).contains("我的园所：写得好"));
        ((RecyclerView) row(rv, "求评论").findViewById(R.id.rv_message_diss)).getChildAt(0).performClick();
        assertEquals("回复：阳光幼儿园", ((EditText) popup().getContentView().findViewById(R.id.ev_evaluate_diary)).getHint().toString());
        send("谢谢");
        waitFor(() -> texts(row(rv, "求评论").findViewById(R.id.rv_message_diss)).matches("(?s).*我的园所\\s*回复\\s*阳光幼儿园：谢谢.*"));
        // Index 2 is the reply: 0 is the seeded comment and 1 the first comment sent.
        assertEquals(other.getString("id"), StubServer.table("comment").get(2).getString("item_id"));
    }

    @Test
    public void deleteOwnComment() {
        JSONObject p = post(other, 1, "1", "有我的评论");
        comment(p, me, "说错了");
        ChildTimeActivity a = childFeed();
        RecyclerView rv = a.findViewById(R.id.xrv_diary);
        ((RecyclerView) feedRow(a, "有我的评论").findViewById(R.id.rv_message_diss)).getChildAt(0).performClick();
        confirm(ShadowDialog.getLatestDialog());
        waitFor(() -> !texts(row(rv, "有我的评论")).contains("说错了"));
        assertTrue(StubServer.table("comment").isEmpty());
    }

    @Test
    public void deleteOwnPost() {
        post(other, 1, "1", "别人的");
        post(me, 1, "1", "我要删掉");
        ChildTimeActivity a = childFeed();
        RecyclerView rv = a.findViewById(R.id.xrv_diary);
        assertEquals(View.GONE, feedRow(a, "别人的").findViewById(R.id.tv_delete_diary).getVisibility());
        feedRow(a, "我要删掉").findViewById(R.id.tv_delete_diary).performClick();
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> row(rv, "我要删掉") == null && row(rv, "别人的") != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.table("circle").size());
    }

    @Test
    public void expandPastThreeComments() {
        JSONObject p = post(other, 1, "1", "五条评论");
        for (int i = 1; i <= 5; i++) comment(p, other, "评论" + i);
        ChildTimeActivity a = childFeed();
        RecyclerView rv = a.findViewById(R.id.xrv_diary);
        View r = feedRow(a, "五条评论");
        assertEquals("展开", text(r, R.id.tv_expand_diary));
        assertTrue(texts(r).contains("评论3") && !texts(r).contains("评论4"));
        r.findViewById(R.id.tv_expand_diary).performClick();
        waitFor(() -> texts(row(rv, "五条评论")).contains("评论5"));
        assertEquals("收起", text(row(rv, "五条评论"), R.id.tv_expand_diary));
    }

    @Test
    public void reportWithATypedOrTheMarkedReason() {
        JSONObject p = post(other, 1, "1", "不良内容");
        ChildTimeActivity a = childFeed();
        View r = feedRow(a, "不良内容");
        reportTypedThenMarked(() -> reportDialog(r));
        // the spare row adapter and the standalone dialog do the same
        RecyclerView rv = a.findViewById(R.id.xrv_diary);
        // The spare adapter gets a one-item list parsed into DiaryAndTimeBean with the seeded
        // circle_id, so its reports target the same post.
        rv.setAdapter(new YouthDiaryAdapterDatabase(a, R.layout.item_all_list_diary, JSON.parseArray("[{\"circle_id\":\""
                + p.getString("circle_id") + "\",\"c_type\":\"1\",\"content\":\"不良内容\",\"comment\":[]}]", DiaryAndTimeBean.class), a));
        reportTypedThenMarked(() -> reportDialog(feedRow(a, "不良内容")));
        reportTypedThenMarked(() -> {
            // Constructing ReportDialog shows it, so the dialog is fetched as the newest
            // AlertDialog.
            new ReportDialog(a, p.getString("circle_id"));
            return reasonsListed(ShadowAlertDialog.getLatestAlertDialog());
        });
    }

    /** Picks 其他 and confirms it empty (the dialog stays to take the text), types it and confirms; then a fresh dialog
     * confirmed as it opens sends its marked first reason. */
    static void reportTypedThenMarked(Supplier<AlertDialog> open) {
        // Cleared per run so that the two reports are always at indexes 0 and 1.
        StubServer.table("report").clear();
        AlertDialog d = open.get();
        RecyclerView reasons = d.getWindow().findViewById(R.id.rv_reson_report_dialog);
        // Row index 4, the fifth, is 其他, after the server's four reasons.
        assertEquals("其他", text(reasons.getChildAt(4), R.id.tv_reson_report));
        reasons.getChildAt(4).performClick();
        d.getWindow().findViewById(R.id.stv_confirm_report_dialog).performClick();
        // Confirming 其他 with no text keeps the dialog open and shows a toast instead of sending.
        assertTrue(d.isShowing());
        assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
        ((EditText) d.getWindow().findViewById(R.id.et_reson_report_dialog)).setText("虚假信息");
        d.getWindow().findViewById(R.id.stv_confirm_report_dialog).performClick();
        waitFor(() -> StubServer.table("report").size() == 1);
        // A fresh dialog confirmed without any tap sends the reason marked at open, the server's
        // first, which index 1 shows as 广告骚扰.
        open.get().getWindow().findViewById(R.id.stv_confirm_report_dialog).performClick();
        waitFor(() -> StubServer.table("report").size() == 2);
        assertEquals("虚假信息|广告骚扰", StubServer.table("report").get(0).getString("reason") + "|" + StubServer.table("report").get(1).getString("reason"));
    }

    /** The row's 举报 dialog, once the server's reasons and 其他 are listed. */
    static AlertDialog reportDialog(View row) {
        // The row's report link opens the reason dialog, which this returns once filled.
        row.findViewById(R.id.tv_report_diary).performClick();
        return reasonsListed(ShadowAlertDialog.getLatestAlertDialog());
    }

    static AlertDialog reasonsListed(AlertDialog d) {
        RecyclerView reasons = d.getWindow().findViewById(R.id.rv_reson_report_dialog);
        // Five rows means the server's four reasons have loaded and 其他 has been appended.
        waitFor(() -> reasons.getChildCount() == 5);
        return d;
    }

    @Test
    public void pictureTapOpensItFullScreen() {
        post(other, 1, "2", "两张图", "uploads/a.png", "uploads/b.png");
        ChildTimeActivity a = childFeed();
        RecyclerView pics = feedRow(a, "两张图").findViewById(R.id.rv_pic_diss);
        // Two cells, one per img_list entry.
        waitFor(() -> pics.getChildCount() == 2);
        pics.getChildAt(1).performClick();
        FullImageActivity f = open(FullImageActivity.class, shadowOf(a).getNextStartedActivity());
        ViewPager vp = f.findViewById(R.id.vp_full_image);
        assertEquals("1 of 2", vp.getCurrentItem() + " of " + vp.getAdapter().getCount());
    }

    @Test
    public void videoTapPlaysItAndItsReportLinkReportsThePost() {
        JSONObject p = post(other, 1, "3", "一段视频", "uploads/v.mp4", "uploads/v.png");
        ChildTimeActivity a = childFeed();
        feedRow(a, "一段视频").findViewById(R.id.iv_video_img).performClick();
        DiaryVedioActivity d = open(DiaryVedioActivity.class, shadowOf(a).getNextStartedActivity());
        // The player's visible text includes the full URL, so the relative video_url was joined to
        // the server address.
        assertTrue(texts(d.findViewById(R.id.gsyplayer_diary)).contains("播放中: http://www.diary-server.example/uploads/v.mp4"));
        d.findViewById(R.id.tv_report_diary).performClick();
        waitFor(() -> StubServer.table("report").size() == 1);
        // The report's cid is the post's circle_id.
        assertEquals(p.getString("circle_id"), StubServer.table("report").get(0).getString("cid"));
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void headTapOpensTheAuthorsPosts() {
        post(other, 1, "1", "他的一");
        post(other, 1, "1", "他的二");
        post(other, 2, "1", "他的别圈");
        post(me, 1, "1", "我的");
        ChildTimeActivity a = childFeed();
        feedRow(a, "他的一").findViewById(R.id.iv_header_diary).performClick();
        UserDiaryActivity u = open(UserDiaryActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView rv = u.findViewById(R.id.xrv_diary_user);
        waitFor(() -> row(rv, "他的二") != null);
        // Title and count are joined so that a single assertion checks both.
        assertEquals("个人首页|2", text(u.getWindow().getDecorView(), R.id.tv_main_title) + "|" + rv.getAdapter().getItemCount());
    }

    @Test
    public void unstartedDiaryActivityListsTheTeachingCircle() {
        post(other, 2, "1", "训教圈的");
        post(other, 1, "1", "亲子圈的");
        DiaryActivity a = Robolectric.buildActivity(DiaryActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.xrv_diary);
        waitFor(() -> row(rv, "训教圈的") != null);
        assertNull(row(rv, "亲子圈的"));
    }

    @Test
    public void shareHandsThePostLinkToTheShareWindow() {
        JSONObject p = post(other, 1, "1", "分享这一刻");
        feedRow(childFeed(), "分享这一刻").findViewById(R.id.tv_share_diary).performClick();
        popup().getContentView().findViewById(R.id.tv_share_session).performClick();
        // lastReq holds the most recent request sent through IWXAPI.
        IWXAPI.ShareReq req = (IWXAPI.ShareReq) IWXAPI.lastReq;
        assertEquals(new CommonUrl().share_qinzi + p.getString("circle_id"), req.webpageUrl);
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
