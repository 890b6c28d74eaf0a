/*
 * Adapter for the comments under a diary entry; it draws each comment as one line of colored HTML
 * text and shows only the first three unless expanded. Each row shows the commenter's name, then
 * the name of the person replied to if the comment is a reply, then the comment text. Collapsed
 * rows stay in the adapter but are given zero size and hidden, so the item count and positions do
 * not change.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.merchant.diary.DiaryAndTimeBean;

import java.text.ParseException;
import java.util.List;

public class MessageAdapter extends BaseAdapter<DiaryAndTimeBean.CommentBean> {

    /**
     * When false, rows at index 3 and beyond are collapsed; set by the constructor and read on
     * every bind.
     */
    public boolean isExpend = false;

    public MessageAdapter(Context mContext, List<DiaryAndTimeBean.CommentBean> mList, boolean isExpend) {
        super(mContext, mList);
        this.isExpend = isExpend;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, final int i) throws ParseException {
        MessageAdapter.BaseViewHolder holder = (MessageAdapter.BaseViewHolder) viewHolder;
        DiaryAndTimeBean.CommentBean bean = mList.get(i);
        String comment_id = bean.getComment_id();
        String content = bean.getContent();
        String u_type = bean.getU_type();
        String uid = bean.getUid();
        //item_id!=0 有回复
        String item_id = bean.getItem_id();
        String item_type = bean.getItem_type();
        String my = String.valueOf(bean.getMy());
        //头像
        String img = bean.getImg();
        //回复人名字
        String uname = bean.getUname();
        //被回复人名字
        String item_name = bean.getItem_name();
        Spanned spanned;
        // A comment counts as a reply when item_id is neither empty nor "0". Example: item_id "15"
        // gives "uname 回复 item_name：content", while "0" or an empty id gives "uname：content".
        if (!XStringUtils.isEmpty(item_id) && !item_id.equals("0")) {
            spanned = Html.fromHtml("<font color='#fd6101'> " + uname + "</font><font color='#000000'> 回复 </font> <font color='#fd6101'> " + item_name + "：</font>" + content);
        } else {
            spanned = Html.fromHtml("<font color='#fd6101'> "+uname+"："+"</font>" + content);
        }
        holder.tv_message_diary.setText(spanned);

        // Size and visibility are set on every bind, because a recycled view keeps what was set
        // for its previous position.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView
                .getLayoutParams();
        ///////////                重置高度                ///////////
        if (!isExpend && i > 2) {//不展开并且list大于3
            param.height = 0;
            param.width = 0;
            holder.ll_root_message.setVisibility(View.GONE);
        } else {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.ll_root_message.setVisibility(View.VISIBLE);
        }
        // The params are set back on the view so the RecyclerView lays the row out again at its
        // new size.
        holder.itemView.setLayoutParams(param);
    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_message_diary, parent, false);
        BaseViewHolder baseRecyclerViewHolder = new MessageAdapter.BaseViewHolder(view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return baseRecyclerViewHolder;
    }


    public class BaseViewHolder extends BaseRecyclerViewHolder {
        LinearLayout ll_root_message;
        TextView tv_message_diary;
        public BaseViewHolder(View itemView) {
            super(itemView);
            ll_root_message = (LinearLayout) itemView.findViewById(R.id.ll_root_message);
            tv_message_diary = (TextView) itemView.findViewById(R.id.tv_message_diary);

        }
    }

    //自定义点击事件
    private OnButtonClickListenr onButtonClickListenr;

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    public interface OnButtonClickListenr {
        public void OnButtonClick(int position);
    }


}
