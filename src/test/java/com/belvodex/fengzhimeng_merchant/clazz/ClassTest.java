/*
 * Drives the course screens end to end under Robolectric against the stub server. Each test seeds
 * course rows for a fresh account and opens the list. It then clicks through the add,
 * subject-picker, edit and delete screens, and checks both the visible rows and the rows the
 * server holds. The list activity and its RecyclerView stay in fields so later steps can wait on
 * the same adapter after a child screen finishes. Child screens are built from the intent the
 * click recorded, so they get the extras the app passed.
 */
package com.belvodex.fengzhimeng_merchant.clazz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.widget.ArrorText;
import com.belvodex.fengzhimeng_merchant.merchant.clazz.AddClassActivity;
import com.belvodex.fengzhimeng_merchant.merchant.clazz.ChooseSubjectActivity;
import com.belvodex.fengzhimeng_merchant.merchant.clazz.ClassActivity;
import com.belvodex.fengzhimeng_merchant.merchant.clazz.EditClassActivity;
import com.belvodex.fengzhimeng_merchant.merchant.clazz.SubjectBean;
import com.belvodex.fengzhimeng_merchant.merchant.fragment.CourseFragment;
import com.belvodex.fengzhimeng_merchant.merchant.user.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassTest extends ClazzBase {
    /**
     * Set by openList; the add and edit tests keep watching these after their child screen
     * finishes, expecting the open list to update itself.
     */
    ClassActivity list;
    RecyclerView rows;

    @Before
    public void setUp() {
        // A new account per test keeps rows seeded by other tests out of the counts asserted
        // below.
        login();
    }

    void seedCourse(String title) {
        // The nanoTime suffix gives two seeds in one test distinct ec_id values. The other fields
        // are fixed, so the row assertions can rely on grade 三年级, sub2 数学, 12 classes and price
        // 300.
        seed("course", "ec_id", "c" + System.nanoTime(), "title", title, "img", "static/start.png",
                "grade", "三年级", "sub1", "文化课", "sub2", "数学", "total_class", "12", "price", "300",
                "tui_price", "20", "no_class", "6", "content", "每周两次", "refunds", "按课时退");
    }

    /** ClassActivity as MainActivity opens it, waited until it shows n rows. */
    void openList(int n) {
        list = Robolectric.setupActivity(ClassActivity.class);
        rows = list.findViewById(R.id.xrv_class);
        // The rows come from a server call, so the count is awaited rather than asserted right
        // after setup.
        waitFor(() -> rows.getAdapter().getItemCount() == n);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsCoursesAndReloadsOnNotify() {
        seedCourse("奥数提高班");
        openList(1);
        View row = row(rows, 0);
        assertEquals("奥数提高班", text(row, R.id.tv_title_class));
        // The subtitle joins grade and sub2 with two spaces; sub1 (文化课) is not shown.
        assertEquals("三年级  数学", text(row, R.id.tv_time_class));
        // Built from the seeded total_class 12 and price 300.
        assertEquals("课时：12 费用：300元", text(row, R.id.tv_content_clazz));
        seedCourse("英语口语");
        // Seeding alone changes nothing on screen; the NOTIFY_CLAZZ event makes the list reload,
        // and the later seed is expected at position 0.
        EventBus.getDefault().post(new EventBusBundle(ClassActivity.NOTIFY_CLAZZ, ""));
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("英语口语", text(row(rows, 0), R.id.tv_title_class));
    }

    @Test
    public void addCourseWithGradeAndSubject() throws Exception {
        openList(0);
        list.findViewById(R.id.stv_add_class).performClick();
        AddClassActivity add = next(list, AddClassActivity.class);
        add.findViewById(R.id.stv_ok_class).performClick();
        // Saving the empty form must only toast that the title is required.
        assertEquals("课程标题不能为空", ShadowToast.getTextOfLatestToast());

        type(add, R.id.det_title_class, "钢琴启蒙");
        pickImage(add, R.id.it_suoluetu_class);
        add.findViewById(R.id.at_nianji_class).performClick();
        // The grade picker is a popup window rather than an activity, so its list is reached
        // through the latest popup Robolectric recorded.
        RecyclerView grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_nianji);
        row(grades, 1).performClick();
        // Row 1 of the grade list is expected to hold 一年级.
        assertEquals("一年级", ((ArrorText) add.findViewById(R.id.at_nianji_class)).getContent());

        add.findViewById(R.id.at_kemu_class).performClick();
        ChooseSubjectActivity choose = next(add, ChooseSubjectActivity.class);
        // Picking row 1 of the first-level list fills the second-level list with that category's
        // children, and row 1 there is expected to be 钢琴.
        row(choose.findViewById(R.id.rv_subject_first), 1).performClick();
        RecyclerView children = choose.findViewById(R.id.rv_subject_second);
        assertEquals("钢琴", text(row(children, 1), R.id.tv_title_first));
        row(children, 1).performClick();
        // The title bar's right button confirms the choice, and the add screen's subject field
        // shows the child subject.
        choose.findViewById(R.id.tv_right_tb).performClick();
        assertEquals("钢琴", ((ArrorText) add.findViewById(R.id.at_kemu_class)).getContent());

        type(add, R.id.set_zongkeshi_class, "24");
        type(add, R.id.set_zongfeiyong_class, "1200");
        type(add, R.id.set_danjietuikuan_class, "50");
        type(add, R.id.set_bunengtuikuankeshi_class, "12");
        type(add, R.id.et_kechengxiangqing, "一对一");
        type(add, R.id.et_tuikuan_detail, "未上课时全额退");
        add.findViewById(R.id.stv_ok_class).performClick();
        waitFor(add::isFinishing);

        JSONObject c = stored("course", "title", "钢琴启蒙");
        // sub1 is stored as 艺术, the parent of the picked 钢琴, even though the form shows only the
        // child. The other values match what was typed, in order.
        assertEquals("一年级 艺术 钢琴 24 1200 50 12 一对一 未上课时全额退", c.getString("grade") + " " + c.getString("sub1") + " "
                + c.getString("sub2") + " " + c.getString("total_class") + " " + c.getString("price") + " "
                + c.getString("tui_price") + " " + c.getString("no_class") + " " + c.getString("content") + " " + c.getString("refunds"));
        // The stored img is the server upload path, not the local file that was picked.
        assertTrue(c.getString("img").startsWith("uploads/img/"));
        // The list stayed open behind the add screen and must show the new course without being
        // reopened.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("一年级  钢琴", text(row(rows, 0), R.id.tv_time_class));
    }

    @Test
    public void subjectPickerWithoutSubjectsStaysOpen() {
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), ChooseSubjectActivity.class);
        // Started with no SUBJECT_DATA extra, the picker must toast the data-error message.
        Robolectric.buildActivity(ChooseSubjectActivity.class, bare).setup();
        assertTrue(ShadowToast.showedToast("科目数据获取错误，请返回重试"));
        // An empty but present subject list is accepted and gives an empty first-level list.
        Intent empty = new Intent(bare).putParcelableArrayListExtra(ChooseSubjectActivity.SUBJECT_DATA, new ArrayList<SubjectBean>());
        ChooseSubjectActivity choose = Robolectric.buildActivity(ChooseSubjectActivity.class, empty).setup().get();
        assertEquals(0, ((RecyclerView) choose.findViewById(R.id.rv_subject_first)).getAdapter().getItemCount());
    }

    @Test
    public void editCourseFromItsRow() {
        seedCourse("书法入门");
        openList(1);
        row(rows, 0).findViewById(R.id.stv_edit_class).performClick();
        EditClassActivity edit = next(list, EditClassActivity.class);
        // The edit screen fills its fields asynchronously, so typing waits until the seeded title
        // appears.
        waitFor(() -> edit(edit.findViewById(R.id.det_title_class)).getText().toString().equals("书法入门"));
        // The subject field shows sub2 of the seeded row.
        assertEquals("数学", ((ArrorText) edit.findViewById(R.id.at_kemu_class)).getContent());
        type(edit, R.id.det_title_class, "书法提高");
        type(edit, R.id.set_zongfeiyong_class, "360");
        edit.findViewById(R.id.stv_ok_class).performClick();
        waitFor(edit::isFinishing);

        JSONObject c = stored("course", "title", "书法提高");
        // Fields that were not typed keep their seeded values, as content 每周两次 shows.
        assertEquals("360 每周两次", c.getString("price") + " " + c.getString("content"));
        waitFor(() -> text(row(rows, 0), R.id.tv_title_class).equals("书法提高"));
    }

    @Test
    public void deleteCourseAfterConfirm() {
        seedCourse("围棋");
        openList(1);
        // Delete first asks for confirmation; the server row is removed only through the dialog's
        // positive button.
        row(rows, 0).findViewById(R.id.stv_delete_class).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertNull(stored("course", "title", "围棋"));
    }

    @Test
    public void rowButtonsObeyAccountStatus() {
        seedCourse("美术");
        // With status 1, edit is blocked with an under-review toast.
        account.put("status", "1");
        // A new fragment is built after each status change because the status reaches the adapter
        // when the fragment loads.
        RecyclerView review = courseFragmentRows();
        row(review, 0).findViewById(R.id.stv_edit_class).performClick();
        assertEquals("您的账号审核中，无法使用该功能", ShadowToast.getTextOfLatestToast());

        // With status 3, delete shows a dialog whose button leads to UserInfoActivity instead of
        // deleting.
        account.put("status", "3");
        RecyclerView rejected = courseFragmentRows();
        row(rejected, 0).findViewById(R.id.stv_delete_class).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_go_user_info).performClick();
        Activity host = (Activity) rejected.getContext();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** CourseFragment, which hands the adapter the status from auth/information, waited until it shows its row. */
    RecyclerView courseFragmentRows() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow attaches the fragment at once, so its view can be searched on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseFragment()).commitNow();
        RecyclerView r = host.findViewById(R.id.xrv_class);
        // The adapter may still be null until the fragment's load completes, hence the null check.
        waitFor(() -> r.getAdapter() != null && r.getAdapter().getItemCount() == 1);
        return r;
    }
}
