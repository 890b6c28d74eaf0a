/*
 * Renders each class entry as a single text row and marks the row at the shared currentPosition
 * index with a highlight colour and a check drawable on its right. The index is a static field, so
 * every instance of this adapter reads the same selection. A row's look changes only when it is
 * rebound after that field changes, so code that moves the selection must also get the rows
 * redrawn.
 */
package com.belvodex.fengzhimeng_merchant.merchant.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

/**
 * 该类是%%年级选择器的适配器
 */

public class ActivityClassAdapter extends BaseAdapter<ActivityClassBean> {
    /*当前的位置*/
    public static int currentPosition = -1;


    public ActivityClassAdapter(Context context, List<ActivityClassBean> list) {

        super(context, list);
    }


    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        final ActivityClassBean activityClassBean = mList.get(position);
        // Both branches set the colour and the drawable, which clears the check from rows that are
        // not selected. With the initial value of -1, no position matches and nothing is
        // highlighted.
        if (currentPosition == position) {
            baseViewHolder.tv_nianji.setTextColor(mContext.getResources().getColor(R.color.color_ff6100));
            baseViewHolder.tv_nianji.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.small_dui, 0);
        } else {
            baseViewHolder.tv_nianji.setTextColor(mContext.getResources().getColor(R.color.color_66));
            baseViewHolder.tv_nianji.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        baseViewHolder.tv_nianji.setText(activityClassBean.getName());
    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_nianji, parent, false);
        // Clicks and long presses on the row are routed to the adapter's own handlers inherited
        // from the base class.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }

    private OnButtonClickListenr onButtonClickListenr;

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    public interface OnButtonClickListenr {
        void OnButtonClick(int position);
    }

    public class BaseViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_nianji;

        public BaseViewHolder(View view) {
            super(view);
            tv_nianji = (TextView) view.findViewById(R.id.tv_nianji);
        }
    }
}
