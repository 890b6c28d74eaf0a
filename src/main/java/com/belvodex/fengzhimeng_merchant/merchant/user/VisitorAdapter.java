/*
 * Binds each VisitorBean to an item_visitor row showing avatar, name, phone and visit time, with
 * three click targets. The chat button and the whole row both open a NIM one-to-one chat with the
 * visitor's accid. When the NIM client status says it will never log in on its own, they show a
 * kick dialog instead. The call icon passes the visitor's phone number to ActivityUtils.callKefu.
 * createRecyclerViewHolder builds the BaseViewHolder whose cached views showViewHolder fills.
 */
package com.belvodex.fengzhimeng_merchant.merchant.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.utils.ActivityUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.DialogUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;

import java.text.ParseException;
import java.util.List;

public class VisitorAdapter extends BaseAdapter<VisitorBean> {
    private VisitorAdapter.OnButtonClickListenr onButtonClickListenr;

    public VisitorAdapter(Context context, List<VisitorBean> mList) {
        super(context, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException {
        // The cast holds because createRecyclerViewHolder only ever returns this adapter's
        // BaseViewHolder.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        final VisitorBean visitorBean = mList.get(position);
        String p_img = visitorBean.getP_img();
        String parent_name = visitorBean.getParent_name();
        // These are final so the click listeners below can capture them. The listeners are
        // replaced on every bind, so a recycled row acts on the item bound to it last.
        final String user_id = visitorBean.getUser_id();
        final String accid = visitorBean.getAccid();
        String visit_time = visitorBean.getVisit_time();
        baseViewHolder.tv_name_visitor.setText(parent_name);
        baseViewHolder.tv_phone_visitor.setText(visitorBean.getPhone());
        // The label reads "consultation time:", followed by visit_time exactly as the server sent
        // it.
        baseViewHolder.tv_time_visitor.setText("咨询时间：" + visit_time);
        ImageLoad.loadCircleImage(p_img,baseViewHolder.iv_pic_activity);
        baseViewHolder.stv_chat_visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wontAutoLoginForever is true when the NIM SDK status means the account cannot
                // reconnect by itself, for example after being kicked out. In that case no session
                // is opened and the dialog tells the user.
                if (NIMClient.getStatus().wontAutoLoginForever()) {
                    DialogUtils.popKickDialog(mContext);
                } else {
                    NimUIKit.startP2PSession(mContext, accid);
                }
            }
        });
        // Uses the same check and action as the chat button, so tapping anywhere on the row
        // behaves like tapping chat.
        baseViewHolder.ll_vistor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NIMClient.getStatus().wontAutoLoginForever()) {
                    DialogUtils.popKickDialog(mContext);
                } else {
                    NimUIKit.startP2PSession(mContext, accid);
                }
            }
        });
        baseViewHolder.call_vistor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the phone number from the bean at click time rather than at bind time.
                ActivityUtils.callKefu(mContext,visitorBean.getPhone());
            }
        });
    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. parent is still
        // passed so the root layout params from item_visitor are kept.
        View view = mLayoutInflater.inflate(R.layout.item_visitor, parent, false);
        // The adapter itself receives row clicks and long clicks through the listener methods it
        // gets from BaseAdapter.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }


    public class BaseViewHolder extends BaseRecyclerViewHolder {

        private SuperTextView stv_chat_visitor;
        private ImageView iv_pic_activity;
        private TextView tv_name_visitor;
        private TextView tv_phone_visitor;
        private TextView tv_time_visitor;
        private LinearLayout ll_vistor;
        private ImageView call_vistor;

        public BaseViewHolder(View itemView) {
            super(itemView);
            stv_chat_visitor = (SuperTextView) itemView.findViewById(R.id.stv_chat_visitor);
            iv_pic_activity = (ImageView) itemView.findViewById(R.id.iv_pic_activity);
            // The call icon is looked up by the id tv_call_vistor and cast to ImageView, so that
            // view must be an ImageView in item_visitor.
            call_vistor = (ImageView)itemView.findViewById(R.id.tv_call_vistor) ;
            tv_name_visitor = (TextView) itemView.findViewById(R.id.tv_name_visitor);
            tv_phone_visitor = (TextView) itemView.findViewById(R.id.tv_phone_visitor);
            tv_time_visitor = (TextView) itemView.findViewById(R.id.tv_time_visitor);

            ll_vistor = (LinearLayout) itemView.findViewById(R.id.ll_vistor);
        }
    }

    public interface OnButtonClickListenr {
        public void OnButtonClick(int position);
    }

    /**
     * Replaces any listener stored earlier.
     */
    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }
}
