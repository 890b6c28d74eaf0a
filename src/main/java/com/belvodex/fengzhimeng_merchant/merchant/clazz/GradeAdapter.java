/*
 * Shows a single-choice list of grades, one text row per GradeBean with its name. The row whose
 * index equals the static currentPosition is drawn in the accent colour with a check icon on its
 * right, and every other row is drawn plain. Taps on whole rows go to the inherited BaseAdapter
 * click handlers.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class GradeAdapter extends BaseAdapter<GradeBean>
{
    /**
     * Static, so every GradeAdapter shares the selected index and it survives recreating the
     * adapter. The value -1 matches no row, so nothing is highlighted until the index is set.
     */
    public static int currentPosition = -1;
    private OnButtonClickListenr onButtonClickListenr;

    public GradeAdapter(Context context,
                        List<GradeBean> list)
    {
        super(context, list);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i) throws ParseException
    {
        GradeAdapter.BaseViewHolder baseViewHolder = (GradeAdapter.BaseViewHolder) baseRecyclerViewHolder;
        GradeBean bean = mList.get(i);
        // Both branches set the colour and the drawable because holders are recycled. For example,
        // with currentPosition 2, a holder that showed row 2 and is rebound to row 5 has its check
        // icon cleared here.
        if (currentPosition == i)
        {
            baseViewHolder.tv_nianji.setTextColor(mContext.getResources().getColor(R.color.color_ff6100));
            baseViewHolder.tv_nianji.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.small_dui, 0);
        } else
        {
            baseViewHolder.tv_nianji.setTextColor(mContext.getResources().getColor(R.color.color_66));
            baseViewHolder.tv_nianji.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        baseViewHolder.tv_nianji.setText(bean.getC_name());
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflating with attachToRoot false leaves it to the RecyclerView to attach the row it
        // returns.
        View view = mLayoutInflater.inflate(R.layout.item_nianji, viewGroup, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new GradeAdapter.BaseViewHolder(view);
    }

    public class BaseViewHolder extends BaseRecyclerViewHolder
    {
        private TextView tv_nianji;

        public BaseViewHolder(View view)
        {
            super(view);
            tv_nianji = (TextView) view.findViewById(R.id.tv_nianji);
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
