/*
 * Exercises the childcare service screens against the stub server. Hosting rows are seeded for a
 * fresh account, then the list is opened and reloaded by event. Add, edit and delete are driven
 * through their screens, and the stored rows are checked afterwards. The list activity and its
 * rows stay in fields so the tests can keep waiting on them after a child screen finishes.
 */
package com.belvodex.fengzhimeng_merchant.clazz;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.merchant.tuoguan.AddTuoGuanActivity;
import com.belvodex.fengzhimeng_merchant.merchant.tuoguan.EditTuoGuanActivity;
import com.belvodex.fengzhimeng_merchant.merchant.tuoguan.TuoGuanActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TuoGuanTest extends ClazzBase {
    TuoGuanActivity list;
    RecyclerView rows;

    @Before
    public void setUp() {
        // A new account per test keeps the row counts limited to this test's seeds.
        login();
    }

    void seedHosting(String title) {
        // The hc_id suffix keeps two seeds in one test distinct; month_price 1500 and content 含午餐
        // are checked later.
        seed("hosting", "hc_id", "h" + System.nanoTime(), "title", title, "img", "static/start.png", "month_price", "1500",
                "day_price", "80", "tui_price", "60", "no_days", "10", "content", "含午餐", "refunds", "按天退");
    }

    /** TuoGuanActivity as MainActivity opens it, waited until it shows n rows. */
    void openList(int n) {
        list = Robolectric.setupActivity(TuoGuanActivity.class);
        rows = list.findViewById(R.id.xrv_tuoguan);
        // Rows arrive from a server call, so the expected count is awaited.
        waitFor(() -> rows.getAdapter().getItemCount() == n);
    }

    String title(int position) {
        // Reads the title text of the row at that position; row binds it first if needed.
        return ((TextView) row(rows, position).findViewById(R.id.tv_title_activity)).getText().toString();
    }

    @Test
    public void listShowsServicesAndReloadsOnNotify() {
        seedHosting("午托班");
        openList(1);
        assertEquals("午托班", title(0));
        // The price line shows the seeded month_price of 1500.
        assertEquals("总费用：1500元", ((TextView) row(rows, 0).findViewById(R.id.tv_price_activity)).getText().toString());
        seedHosting("晚托班");
        // The NOTIFY_TUOGUAN event triggers the reload; the later seed is expected first.
        EventBus.getDefault().post(new EventBusBundle(TuoGuanActivity.NOTIFY_TUOGUAN, ""));
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("晚托班", title(0));
    }

    @Test
    public void addService() throws Exception {
        openList(0);
        list.findViewById(R.id.stv_add_tuoguan).performClick();
        AddTuoGuanActivity add = next(list, AddTuoGuanActivity.class);
        type(add, R.id.det_title_tuoguan, "全日托");
        add.findViewById(R.id.stv_ok_tuoguan).performClick();
        // With only a title filled, saving toasts that the thumbnail is required.
        assertEquals("服务缩略图不能为空", ShadowToast.getTextOfLatestToast());

        pickImage(add, R.id.it_suoluetu_tuoguan);
        type(add, R.id.set_zongzifei_tuoguan, "2000");
        type(add, R.id.set_meitianzifei_tuoguan, "100");
        type(add, R.id.set_tuikuanzifei_tuoguan, "90");
        type(add, R.id.set_bunengtuikuantianshu_tuoguan, "15");
        type(add, R.id.et_fuwuxiangqing, "接送");
        type(add, R.id.et_tuikuan_detail, "未满15天按天退");
        add.findViewById(R.id.stv_ok_tuoguan).performClick();
        waitFor(add::isFinishing);

        JSONObject h = stored("hosting", "title", "全日托");
        // Each stored value equals the text typed into its field, in the concatenated order.
        assertEquals("2000 100 90 15 接送 未满15天按天退", h.getString("month_price") + " " + h.getString("day_price") + " "
                + h.getString("tui_price") + " " + h.getString("no_days") + " " + h.getString("content") + " " + h.getString("refunds"));
        // The list left open behind the add screen must pick up the new service.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("全日托", title(0));
    }

    @Test
    public void editServiceFromItsRow() {
        seedHosting("周末托");
        openList(1);
        row(rows, 0).findViewById(R.id.stv_edit_tuoguan).performClick();
        EditTuoGuanActivity edit = next(list, EditTuoGuanActivity.class);
        // The edit form loads asynchronously; typing before the seeded title appears would be
        // overwritten.
        waitFor(() -> edit(edit.findViewById(R.id.det_title_tuoguan)).getText().toString().equals("周末托"));
        type(edit, R.id.det_title_tuoguan, "周末全天托");
        type(edit, R.id.set_meitianzifei_tuoguan, "120");
        edit.findViewById(R.id.stv_ok_tuoguan).performClick();
        waitFor(edit::isFinishing);

        JSONObject h = stored("hosting", "title", "周末全天托");
        // day_price takes the typed 120, while content keeps its seeded value.
        assertEquals("120 含午餐", h.getString("day_price") + " " + h.getString("content"));
        waitFor(() -> title(0).equals("周末全天托"));
    }

    @Test
    public void deleteServiceAfterConfirm() {
        seedHosting("暑期托");
        openList(1);
        // Deletion goes through an AlertDialog; only its positive button removes the server row.
        row(rows, 0).findViewById(R.id.stv_delete_tuoguan).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertNull(stored("hosting", "title", "暑期托"));
    }
}
