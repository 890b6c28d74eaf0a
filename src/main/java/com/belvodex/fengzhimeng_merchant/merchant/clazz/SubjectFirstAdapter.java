/*
 * Shows the first level of a subject list, one row per SubjectBean with its name. The row at the
 * static index currentSubject gets the primary text colour and a selection background, and all
 * other rows get grey text on white. It pairs with SubjectSecondAdapter, which lists
 * SubjectBean.ChildBean entries.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class SubjectFirstAdapter extends BaseAdapter<SubjectBean>
{
    /**
     * Starts at 0, so the first subject is highlighted before any choice is made. Being static,
     * the index is shared by all instances and persists when the adapter is recreated. An index
     * past the end of the list highlights no row.
     */
    public static int currentSubject = 0;
    private OnButtonClickListenr onButtonClickListenr;

    public SubjectFirstAdapter(Context context,
                               List<SubjectBean> list)
    {
        super(context, list);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i) throws ParseException
    {
        SubjectFirstAdapter.BaseViewHolder baseViewHolder = (SubjectFirstAdapter.BaseViewHolder) baseRecyclerViewHolder;
        SubjectBean bean = mList.get(i);
        String s_name = bean.getS_name();
        baseViewHolder.tv_title_first.setText(s_name);

        // The else branch resets the colour and background explicitly, so a recycled holder that
        // was highlighted loses the highlight when rebound to another row.
        if (currentSubject == i)
        {
            baseViewHolder.tv_title_first.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            baseViewHolder.ll_root.setBackgroundResource(R.drawable.choose);
        } else
        {
            baseViewHolder.tv_title_first.setTextColor(mContext.getResources().getColor(R.color.color_66));
            baseViewHolder.ll_root.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup viewGroup, int i)
    {
        // Rows are inflated without attaching, and each row's click and long-click go to the
        // inherited BaseAdapter handlers.
        View view = mLayoutInflater.inflate(R.layout.item_subjectfirst, viewGroup, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new SubjectFirstAdapter.BaseViewHolder(view);
    }

    public class BaseViewHolder extends BaseRecyclerViewHolder
    {
        private TextView tv_title_first;
        private LinearLayout ll_root;

        public BaseViewHolder(View view)
        {
            super(view);
            tv_title_first = (TextView) view.findViewById(R.id.tv_title_first);
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        }
    }

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr)
    {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    public interface OnButtonClickListenr
    {
        void OnButtonClick(int position);
    }
}
