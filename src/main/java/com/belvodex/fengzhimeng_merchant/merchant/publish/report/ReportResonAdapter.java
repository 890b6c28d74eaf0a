/*
 * Binds each report reason's title into a row and gives the row either a selected or an unselected
 * icon. It does this by comparing the row's layout position with the static currentPosition, which
 * ReportDialog resets on load and sets on each tap.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish.report;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvodex.fengzhimeng_merchant.R;

import java.util.List;

public class ReportResonAdapter extends BaseQuickAdapter<ReportResonBean, BaseViewHolder> {

    //当前选择的理由的位置
    public static int currentPosition = 0;

    public ReportResonAdapter(int layoutResId, @Nullable List<ReportResonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportResonBean bean) {
        helper.setText(R.id.tv_reson_report, bean.getTitle());
        // Layout position is compared rather than data index. With no header rows the two match.
        if (currentPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.iv_choose_report, R.drawable.report_select_ok);
        } else {
            helper.setBackgroundRes(R.id.iv_choose_report, R.drawable.report_select_no);
        }
    }
}
