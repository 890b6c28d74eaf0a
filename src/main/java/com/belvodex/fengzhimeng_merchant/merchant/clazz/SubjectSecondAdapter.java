/*
 * Shows the second-level subjects, one row per SubjectBean.ChildBean with its name. The row whose
 * index equals the static currentSubject2 gets the primary text colour and a framed background,
 * and the rest get grey text on white. Unlike the first-level list, the highlight is applied to
 * the text view itself rather than to a containing layout.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class SubjectSecondAdapter extends BaseAdapter<SubjectBean.ChildBean>
{
    /**
     * Static and shared by all instances. The value -1 matches no row, so no second-level subject
     * is highlighted until it is set. The index counts positions in whichever child list is
     * currently bound.
     */
    public static int currentSubject2 = -1;
    private OnButtonClickListenr onButtonClickListenr;

    public SubjectSecondAdapter(Context context,
                                List<SubjectBean.ChildBean> list)
    {
        super(context, list);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i) throws ParseException
    {
        SubjectSecondAdapter.BaseViewHolder baseViewHolder = (SubjectSecondAdapter.BaseViewHolder) baseRecyclerViewHolder;
        SubjectBean.ChildBean childBean = mList.get(i);
        baseViewHolder.tv_title_first.setText(childBean.getS_name());

        // Both branches set the colour and background, so a recycled holder drops an earlier
        // highlight when rebound to another row.
        if (currentSubject2 == i)
        {
            baseViewHolder.tv_title_first.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            baseViewHolder.tv_title_first.setBackgroundResource(R.drawable.subject_frame);
        } else
        {
            baseViewHolder.tv_title_first.setTextColor(mContext.getResources().getColor(R.color.color_66));
            baseViewHolder.tv_title_first.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup viewGroup, int i)
    {
        // Rows are inflated without attaching, and each row's click and long-click go to the
        // inherited BaseAdapter handlers.
        View view = mLayoutInflater.inflate(R.layout.item_subjectsecond, viewGroup, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new SubjectSecondAdapter.BaseViewHolder(view);
    }

    public class BaseViewHolder extends BaseRecyclerViewHolder
    {
        private TextView tv_title_first;

        public BaseViewHolder(View view)
        {
            super(view);
            tv_title_first = (TextView) view.findViewById(R.id.tv_title_first);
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
