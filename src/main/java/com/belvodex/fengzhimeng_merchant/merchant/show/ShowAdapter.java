/*
 * Binds each picture of the show list to an item view and, in edit mode, to a delete icon. Tapping
 * that icon removes the item from the adapter's list at once and records its iid in delete.
 * Nothing is sent to the server here: the activity reads getDelete() and sends the batch. Edit
 * mode is a flag set through setEdit and read only at bind time, so callers must notify after
 * changing it.
 */
package com.belvodex.fengzhimeng_merchant.merchant.show;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ShowAdapter extends BaseAdapter<ShowBean> {

    private OnButtonClickListenr onButtonClickListenr;
    private boolean isEdit = false;
    /**
     * Ids of items removed locally since this adapter was created; entries are only ever added, so
     * a new adapter is what starts it empty.
     */
    private List<String> delete = new ArrayList<>();

    public ShowAdapter(Context context, List<ShowBean> lists, boolean isEdit) {
        super(context, lists);
        this.isEdit = isEdit;
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_show, parent, false);
        // The base adapter itself acts as each item's click and long-click listener.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        BaseViewHolder bindHolder = (BaseViewHolder) holder;
        String url = mList.get(position).getUrl();
        Logger.i("isEdit:" + isEdit);
        // An item with an empty URL never shows the delete icon, even in edit mode.
        if (XStringUtils.isEmpty(url)) {
            bindHolder.iv_del_show.setVisibility(View.GONE);
        } else {
            if (isEdit) {
                bindHolder.iv_del_show.setVisibility(View.VISIBLE);
            } else {
                bindHolder.iv_del_show.setVisibility(View.GONE);
            }
        }
        ImageLoad.loadImage(url, bindHolder.iv_main_show);

        bindHolder.iv_del_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read before removal because removing shifts later items down;
                // notifyDataSetChanged then rebinds every row, so each icon's handler captures its
                // new position.
                delete.add(mList.get(position).getIid());
                mList.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    public class BaseViewHolder extends BaseRecyclerViewHolder {
        private ImageView iv_main_show;
        private ImageView iv_del_show;

        public BaseViewHolder(View itemView) {
            super(itemView);
            iv_main_show = (ImageView) itemView.findViewById(R.id.iv_main_show);
            iv_del_show = (ImageView) itemView.findViewById(R.id.iv_del_show);
        }
    }

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    public interface OnButtonClickListenr {
        void OnButtonClick(int i);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public List<String> getDelete() {
        return delete;
    }

}
