/*
 * A RecyclerView adapter base that leaves making and filling rows to subclasses and turns row
 * clicks into list positions. onBindViewHolder tags each row's itemView with its position before
 * showViewHolder fills it, and onClick reads that tag back. The number reported is therefore the
 * position the row had at its last bind.
 */
package com.belvodex.fengzhimeng_merchant.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.util.List;

/**
 * List adapter over mList. Subclasses pass this adapter as the row view's click listener; a click
 * then reports the row's position in mList to the OnItemClickListener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mLayoutInflater;
    /**
     * Null until setOnItemClickListener is called; while it is null, clicks do nothing.
     */
    protected OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void click(int position);
    }

    public BaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Fills the row for mList's item at position; holder is one that createRecyclerViewHolder
     * returned.
     */
    protected abstract void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException;

    protected abstract BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecyclerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The row remembers its position in mList, whatever header the list view adds.
        holder.itemView.setTag(position);
        // A ParseException is only printed, so a failing row keeps whatever showViewHolder had set
        // before it threw.
        try {
            showViewHolder(holder, position);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        // Only a view carrying an Integer tag reports, so a listener set on a child view, which
        // onBindViewHolder does not tag, does nothing. Example: a row bound at position 3 calls
        // click(3).
        if (mOnItemClickListener != null && v.getTag() instanceof Integer) {
            mOnItemClickListener.click((Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unhandled.
        return false;
    }
}
