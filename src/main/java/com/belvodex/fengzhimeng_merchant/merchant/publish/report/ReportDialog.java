/*
 * Shows a report dialog for the item identified by cid, loads the list of report reasons from the
 * server into a RecyclerView, and posts the chosen reason back to the server. The reason list
 * always gains a trailing "其他" entry, and only that entry reveals the free-text EditText and
 * requires it to be filled. Selection state is split in two places. The field currentReson holds
 * the chosen title for the confirm button. The static ReportResonAdapter.currentPosition holds the
 * highlighted row. The item-click handler updates both together.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish.report;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

import java.util.List;

public class ReportDialog extends Dialog {
    private AlertDialog dialog;
    /**
     * Title of the selected reason. It is set to the first title when the list arrives and on
     * every tap, and the confirm handler reads it to choose what to send.
     */
    private String currentReson = "";
    private Context context;

    /**
     * Building an instance is enough to show the dialog. cid is kept only in closures and sent
     * later as the "cid" parameter of the report request.
     */
    public ReportDialog(Context context, final String cid) {
        super(context);
        showdialog(context, cid);
    }

    public void showdialog(Context context, final String cid) {
        this.context = context;
        // show() runs before window.setContentView so that AlertDialog has already installed its
        // own content, which dialog_report then replaces. The width is set to MATCH_PARENT after
        // that, so the transparent background lets the layout span the screen.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_report);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard away from its
        // EditTexts. Clearing it lets et_reson_report_dialog receive input, and ADJUST_PAN shifts
        // the window rather than resizing it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final RecyclerView rv_reson_report_dialog = (RecyclerView) window.findViewById(R.id.rv_reson_report_dialog);
        rv_reson_report_dialog.setLayoutManager(new LinearLayoutManager(context));
        final EditText et_reson_report_dialog = (EditText) window.findViewById(R.id.et_reson_report_dialog);
        // The request is asynchronous, so the list stays empty until onSuccess sets the adapter.
        getReportReson(rv_reson_report_dialog, et_reson_report_dialog);
        SuperTextView stv_confirm_report_dialog = (SuperTextView) window.findViewById(R.id.stv_confirm_report_dialog);
        stv_confirm_report_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        stv_confirm_report_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reason other than "其他" is sent as its title. "其他" is sent as the typed text
                // instead, and the dialog stays open with a toast while that text is empty.
                if (currentReson.equals("其他")) {
                    if (!XStringUtils.isEmpty(et_reson_report_dialog.getText().toString())) {
                        // The dialog is dismissed before the request starts, so the only later
                        // feedback is the success toast.
                        dialog.dismiss();
                        confirmReport(cid, et_reson_report_dialog.getText().toString());
                    } else {
                        ToastUtils.showMessage("请输入举报理由");
                    }
                } else {
                    dialog.dismiss();
                    confirmReport(cid, currentReson);
                }
            }
        });
    }

    /**
     * Posts cid and reason. Only onSuccess has a body, and it shows a toast, so the other outcomes
     * show nothing to the user.
     */
    private void confirmReport(String cid, String reason) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.app-server.example/Client/Circle/reportCircle")
                .setParams("cid", cid)
                .setParams("reason", reason)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showMessage("举报成功");
                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void onServerError() {

                    }

                    @Override
                    public void onNoData() {

                    }
                });
    }

    /**
     * Posts with a single placeholder parameter. On success the JSON array is parsed into
     * ReportResonBean objects through their setters, the adapter is attached, and the click
     * handler keeps the selection, the EditText visibility and currentReson in step.
     */
    private void getReportReson(final RecyclerView rv_reson_report_dialog, final EditText editText) {
        new XRetrofitUtils.Builder()
                .setUrl("https://www.app-server.example/client/Circle/getReportReason")
                .setParams("none", "")
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The static position outlives earlier dialogs, so it is reset to 0 here
                        // to match currentReson being set to the first title.
                        ReportResonAdapter.currentPosition = 0;
                        final List<ReportResonBean> reportResonBeans = JSON.parseArray(result,ReportResonBean.class);
                        // The appended entry is always last. For example, with 3 server reasons
                        // the list has 4 entries and "其他" sits at index 3.
                        reportResonBeans.add(new ReportResonBean("0","其他"));
                        currentReson = reportResonBeans.get(0).getTitle();
                        final ReportResonAdapter reportResonAdapter = new ReportResonAdapter(R.layout.item_report, reportResonBeans);
                        rv_reson_report_dialog.setAdapter(reportResonAdapter);
                        reportResonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                ReportResonAdapter.currentPosition = position;
                                // Only the last row, which is the appended "其他", shows the text
                                // box. Picking any other row hides it again.
                                if(position == reportResonBeans.size()-1){
                                    editText.setVisibility(View.VISIBLE);
                                }else {
                                    editText.setVisibility(View.GONE);
                                }
                                currentReson = reportResonBeans.get(position).getTitle();
                                // Rebinds every row so convert re-reads currentPosition, which
                                // moves the selected icon to the new row and clears the old one.
                                reportResonAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void onServerError() {

                    }

                    @Override
                    public void onNoData() {

                    }
                });
    }
}
