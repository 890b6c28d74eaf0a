/*
 * Covers the shared networking helpers against the stub server: the two verification-code widgets,
 * image upload through ImageChoose, paged loading in ListManager, and how XRetrofitUtils routes
 * each kind of result. Each test builds a bare host activity and the widget directly rather than
 * opening an app screen. It then checks the toasts, callbacks and what the stub server recorded.
 * Recorder turns each callback into a string, so one assertion shows which path fired.
 * CountAdapter only reports the manager's list size.
 */
package com.belvodex.fengzhimeng_merchant.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.AppTest;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ListManager;
import com.belvodex.fengzhimeng_merchant.common.utils.camera.ImageChoose;
import com.belvodex.fengzhimeng_merchant.common.widget.LoginEditText2;
import com.belvodex.fengzhimeng_merchant.common.widget.VerEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServerJobsTest extends AppTest {

    @Test
    public void verificationCodeFromBothWidgets() {
        Activity host = Robolectric.setupActivity(AppCompatActivity.class);
        LoginEditText2 login = new LoginEditText2(host);
        TextView loginButton = (TextView) login.findViewById(R.id.stv_ver);
        loginButton.performClick();
        // An empty phone number is rejected locally with a toast.
        assertEquals(host.getString(R.string.phone_can_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_content)).setText("13900000001");
        loginButton.performClick();
        // The success toast follows the server call; the stub server then holds a code for the
        // number and the button counts down.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(StubServer.lastCode("13900000001"));
        assertTrue(loginButton.getText().toString().endsWith("秒后可重发"));

        VerEditText ver = new VerEditText(host);
        TextView verButton = (TextView) ver.findViewById(R.id.stv_ver);
        ver.setContent("1390000");
        verButton.performClick();
        // A seven-digit number is refused before any request is made, as the missing stored code
        // confirms.
        assertEquals("手机号不是标准手机号", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.lastCode("1390000"));
        ver.setContent("13900000002");
        verButton.performClick();
        // Unlike the first widget, no toast is checked here; the test waits for the stored code
        // and then the countdown label.
        waitFor(() -> StubServer.lastCode("13900000002") != null);
        waitFor(() -> verButton.getText().toString().endsWith("秒后可重发"));
    }

    @Test
    public void pickedImageIsUploadedAndItsPathReturned() throws IOException {
        // The upload runs for a logged-in account.
        login("13900000003");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        File picture = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a few bytes so the picked path points at an existing file.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        ImageChoose choose = new ImageChoose(host);
        final AtomicReference<String> got = new AtomicReference<>();
        choose.setOnGetImageListener(got::set);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), "", "image/png"));
        // Feeds the picker's result straight into onActivityResult instead of launching the
        // picker.
        choose.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        waitFor(() -> got.get() != null);
        // The listener gets a JSON string whose img field is the server path.
        String path = JSON.parseObject(got.get()).getString("img");
        assertTrue(path, path.startsWith("uploads/"));
        // Exactly one upload row must carry that path.
        assertEquals(1, StubServer.table("upload").stream().filter(u -> path.equals(u.getString("path"))).count());
    }

    @Test
    public void listLoadsFirstPageThenMoreThenRefreshes() {
        JSONObject account = login("13900000004");
        // Twelve rows with a first page of ten leave two for the load-more step.
        for (int i = 0; i < 12; i++) {
            StubServer.table("image").add(image(account, "p" + i));
        }
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        XRecyclerView list = new XRecyclerView(host);
        ListManager<Object> manager = new ListManager<>(host);
        manager.setRecyclerView(list).setUrl("ManagedClient/Image/index").isLoadMore(true).isPullRefresh(true)
                .setOnReceiveHttpData(JSON::parseArray).setAdapter(new CountAdapter(manager)).run();
        waitFor(() -> manager.getAllList().size() == 10);
        // Scrolling to row 9, binding it and then going idle at the end makes the list request the
        // next page, bringing the total to 12.
        list.scrollToPosition(9);
        row(list, 9);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> manager.getAllList().size() == 12);
        StubServer.table("image").add(image(account, "new"));
        // Refresh reloads from the first page: with 13 rows now, the list drops back to 10, and
        // the newest row is expected first.
        list.refresh();
        waitFor(() -> manager.getAllList().size() == 10
                && ((JSONObject) manager.getAllList().get(0)).getString("url").equals("new"));
    }

    @Test
    public void resultsReachTheRightCallbacks() {
        login("13900000005");
        // The config call returns data, so onSuccess fires; Image/index finds no rows for the
        // fresh account, so onNoData fires.
        Recorder success = call("Client/Common/config");
        Recorder noData = call("ManagedClient/Image/index");
        // A wrong password makes the server answer with an error, which reaches onServerError and
        // toasts the server's message.
        XRetrofitUtils.Builder wrong = new XRetrofitUtils.Builder().setUrl("ManagedClient/auth/login")
                .setParams("phone", "13900000005").setParams("password", "bad");
        Recorder error = new Recorder();
        wrong.build().AsynPost(error);
        // Nothing answers on localhost port 9; the test expects onServerError, not onNetWorkError.
        Recorder unreachable = call("http://localhost:9/none");
        // All four calls are asynchronous, so the test waits until each recorder has a result.
        waitFor(() -> success.got != null && noData.got != null && error.got != null && unreachable.got != null);
        assertTrue(success.got.startsWith("success:{"));
        assertEquals("noData", noData.got);
        assertEquals("serverError", error.got);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("serverError", unreachable.got);
    }

    private static Recorder call(String url) {
        Recorder recorder = new Recorder();
        new XRetrofitUtils.Builder().setUrl(url).build().AsynPost(recorder);
        return recorder;
    }

    private static JSONObject image(JSONObject account, String url) {
        JSONObject row = new JSONObject();
        row.put("iid", url);
        row.put("url", url);
        row.put("_sid", account.getString("id"));
        return row;
    }

    static class Recorder implements XRetrofitUtils.OnResultListener {
        /**
         * volatile, so a write made on any thread is visible to the waiting test thread.
         */
        volatile String got;

        @Override
        public void onSuccess(String data) {
            got = "success:" + data;
        }

        @Override
        public void onNoData() {
            got = "noData";
        }

        @Override
        public void onNetWorkError() {
            got = "netWorkError";
        }

        @Override
        public void onServerError() {
            got = "serverError";
        }
    }

    /**
     * Only the count matters: it mirrors the manager's list, so the list view sees as many rows as
     * the manager holds.
     */
    static class CountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ListManager<Object> manager;

        CountAdapter(ListManager<Object> manager) {
            this.manager = manager;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            // A bare TextView holder is enough; binding does nothing because the tests read the
            // manager's list, not the views.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return manager.getAllList().size();
        }
    }
}
