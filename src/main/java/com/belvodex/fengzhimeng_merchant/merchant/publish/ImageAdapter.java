/*
 * Adapter for a list of image paths that shows each image with a delete button, and shows a
 * placeholder with the delete button hidden when a path is empty. Tapping delete removes that
 * entry from the adapter's list and redraws every row. Item views send clicks and long clicks to
 * the base adapter's handlers.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;

import java.text.ParseException;
import java.util.List;

public class ImageAdapter extends BaseAdapter<String> {
    public ImageAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder viewHolder, final int position) throws ParseException {

        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        String path = mList.get(position);
        // A non-empty path is a real image and can be deleted; an empty path is drawn through
        // loadImageSend with an empty path and has no delete button.
        if (!XStringUtils.isEmpty(path)) {
            ImageLoad.loadImage(path, holder.iv_mdzp);
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
            ImageLoad.loadImageSend("", holder.iv_mdzp);
        }
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured when this row was bound; notifyDataSetChanged
                // rebinds every row, so each listener gets its new position. Example: with three
                // paths, deleting index 0 moves the other two to 0 and 1 after the rebind.
                mList.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_image, parent, false);
        BaseViewHolder baseRecyclerViewHolder = new BaseViewHolder(view);
        // The adapter itself is the click and long-click listener; the handling is in BaseAdapter.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return baseRecyclerViewHolder;
    }

    public class BaseViewHolder extends BaseRecyclerViewHolder {

        private ImageView iv_mdzp;
        private ImageView iv_delete;

        public BaseViewHolder(View itemView) {
            super(itemView);
            iv_mdzp = (ImageView) itemView.findViewById(R.id.iv_mdzp);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
