/*
 * Lets the user pick a first-level subject from a list and one of its children from a three-column
 * grid. Each pick is reported back to AddClassActivity through EventBus instead of an activity
 * result. The subject list arrives as a parcelable extra, the first entry starts selected and its
 * children fill the grid. Selection indices live in static adapter fields, which onCreate resets.
 * The grid's adapter shares the childBeans list, so switching the first-level subject only refills
 * that list in place.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChooseSubjectActivity extends BaseActivity {
    /**
     * Copy of the extra's list; it stays empty if the extra was missing.
     */
    private ArrayList<SubjectBean> subjectBeans = new ArrayList<>();
    /**
     * The same list object is held by subjectSecondAdapter, so it must be changed in place and
     * never reassigned.
     */
    private ArrayList<SubjectBean.ChildBean> childBeans = new ArrayList<>();
    private RecyclerView rv_subject_first;
    private TitleBar titlebar_subject;
    private RecyclerView rv_subject_second;
    public static final String SUBJECT_DATA = "SUBJECT_DATA";
    private SubjectSecondAdapter subjectSecondAdapter;

    public static void start(Context context, ArrayList<SubjectBean> beans) {
        Intent starter = new Intent(context, ChooseSubjectActivity.class);
        starter.putParcelableArrayListExtra(SUBJECT_DATA, beans);
        context.startActivity(starter);
    }

    private void initIntent() {
        Intent intent = getIntent();
        ArrayList<SubjectBean> subjectBeansF = null;
        if (intent.getParcelableArrayListExtra(SUBJECT_DATA) != null) {
            subjectBeansF = intent.getParcelableArrayListExtra(SUBJECT_DATA);
            subjectBeans.addAll(subjectBeansF);
            if (subjectBeansF!=null&&subjectBeansF.size()>0){
                // Announces the first entry's name at once because index 0 starts selected, so
                // AddClassActivity has a first-level name before any tap.
                EventBus.getDefault().post(new EventBusBundle(AddClassActivity.NOTIFY_SUBJECT2,subjectBeans.get(0).getS_name()));
            }
        } else {
            ToastUtils.showMessage("科目数据获取错误，请返回重试");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosesubject);
        // Clears static selections from an earlier visit: the first level goes back to entry 0 and
        // the second level to none.
        SubjectFirstAdapter.currentSubject = 0;
        SubjectSecondAdapter.currentSubject2 = -1;
        // Must run before initView, because initSecondSubject reads subjectBeans.get(0) when
        // there is at least one entry.
        initIntent();
        initView();
    }

    private void initView() {
        initFirstSubject();
        initSecondSubject();
    }

    private void initSecondSubject() {
        titlebar_subject = (TitleBar) findViewById(R.id.titlebar_subject);
        titlebar_subject.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onBackClick() {

            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        // With no subjects the grid is never created and subjectSecondAdapter stays null; the
        // title bar listener above is still set.
        if (subjectBeans.size() < 1) {
            return;
        }
        // Starts with the children of entry 0, matching the preselected first-level row.
        childBeans.addAll(subjectBeans.get(0).getChild());
        if (childBeans.size() < 1) {
            ToastUtils.showMessage("该分类下没有子科目");
        }
        rv_subject_second = (RecyclerView) findViewById(R.id.rv_subject_second);
        rv_subject_second.setLayoutManager(new GridLayoutManager(this, 3));
        subjectSecondAdapter = new SubjectSecondAdapter(this, childBeans);
        rv_subject_second.setAdapter(subjectSecondAdapter);
        subjectSecondAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                SubjectSecondAdapter.currentSubject2 = position;
                subjectSecondAdapter.notifyDataSetChanged();
                // Sends the child's name, which AddClassActivity shows and stores as the
                // second-level subject.
                EventBus.getDefault().post(new EventBusBundle(AddClassActivity.NOTIFY_SUBJECT, childBeans.get(position).getS_name()));
            }
        });
    }

    private void initFirstSubject() {
        rv_subject_first = (RecyclerView) findViewById(R.id.rv_subject_first);
        rv_subject_first.setLayoutManager(new LinearLayoutManager(this));
        final SubjectFirstAdapter subjectFirstAdapter = new SubjectFirstAdapter(this, subjectBeans);
        rv_subject_first.setAdapter(subjectFirstAdapter);
        subjectFirstAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                SubjectFirstAdapter.currentSubject = position;
                subjectFirstAdapter.notifyDataSetChanged();
                // Tapping a first-level row resends its name, clears the child selection and
                // refills the shared list.
                EventBus.getDefault().post(new EventBusBundle(AddClassActivity.NOTIFY_SUBJECT2, subjectBeans.get(position).getS_name()));
                childBeans.clear();
                childBeans.addAll(subjectBeans.get(position).getChild());
                SubjectSecondAdapter.currentSubject2 = -1;
                // Read when the row is tapped, after initSecondSubject has run; it is null only
                // when the subject list was empty.
                if (subjectSecondAdapter != null) {
                    subjectSecondAdapter.notifyDataSetChanged();
                }
                if (childBeans.size() < 1) {
                    ToastUtils.showMessage("该分类下没有子科目");
                }
            }
        });
    }

}
