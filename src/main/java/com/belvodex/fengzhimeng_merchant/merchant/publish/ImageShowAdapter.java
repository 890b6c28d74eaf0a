/*
 * Read-only image list adapter: each row of the item_imageshow layout loads the image at its path
 * into iv_mdzp, with no delete control. Clicks and long clicks on a row go to the base adapter's
 * listeners.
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

import java.text.ParseException;
import java.util.List;

public class ImageShowAdapter extends BaseAdapter<String>{
	public ImageShowAdapter(Context mContext, List<String> mList) {
		super(mContext, mList);
	}

	@Override
	protected void showViewHolder(BaseRecyclerViewHolder viewHolder, final int position) throws ParseException {

		BaseViewHolder holder = (BaseViewHolder)viewHolder;
		// The path goes straight to ImageLoad with no empty check, so an empty or null entry is
		// passed on as it is.
		ImageLoad.loadImage(mList.get(position), holder.iv_mdzp);
		
	}

	@Override
	protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.item_imageshow, parent, false);
		BaseViewHolder baseRecyclerViewHolder = new BaseViewHolder(view);
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
		return baseRecyclerViewHolder;
	}

	public class BaseViewHolder extends BaseRecyclerViewHolder {

		private ImageView iv_mdzp;


		public BaseViewHolder(View itemView) {
			super(itemView);
			iv_mdzp = (ImageView) itemView.findViewById(R.id.iv_mdzp);
		}
	}
}
