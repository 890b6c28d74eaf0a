/*
 * Renders each MemberBean tier as an item_member row showing its title and its price. A tap is
 * reported in two ways. The row view itself has the adapter as its click and long-click listener.
 * The price view has its own listener, which passes the bound position to mOnItemClickListener.
 */
package com.belvodex.fengzhimeng_merchant.merchant.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

import java.text.ParseException;
import java.util.List;

public class MemberAdapter extends BaseAdapter<MemberBean> {
    public MemberAdapter(Context context, List<MemberBean> list) {
        super(context, list);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        // The cast holds because createRecyclerViewHolder only ever builds BaseViewHolder.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
       final MemberBean memberBean = mList.get(position);
        String icon = memberBean.getIcon();
        String lid = memberBean.getLid();
        String money = memberBean.getMoney();
        String time_length = memberBean.getTime_length();
        String title = memberBean.getTitle();
        viewHolder.tv_title_member.setText(title);
        // A money value of "99" shows as "￥ 99"; the string is used as received, with no
        // formatting.
        viewHolder.stv_price_member.setText("￥ " + money);

        viewHolder.stv_price_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap on the price is ignored; the position passed is the
                // one captured at bind time.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.click(position);
            }
        });
    }

    public class BaseViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_title_member;
        private SuperTextView stv_price_member;


        public BaseViewHolder(View view) {
            super(view);

            // The views are looked up once for each inflated row and reused whenever the holder is
            // rebound.
            tv_title_member = ((TextView) view.findViewById(R.id.tv_title_member));
            stv_price_member = ((SuperTextView) view.findViewById(R.id.stv_price_member));
        }
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.item_member, parent, false);
        // The adapter itself is the listener, so row taps go through BaseAdapter's handlers, apart
        // from the price view's listener set in showViewHolder.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);

        return new BaseViewHolder(view);
    }

    private OnButtonClickListenr onButtonClickListenr;

    public interface OnButtonClickListenr {
        void OnButtonClick(int postion);
    }

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }
}
