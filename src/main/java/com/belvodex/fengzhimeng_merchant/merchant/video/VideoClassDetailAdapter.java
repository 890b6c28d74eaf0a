/*
 * Fills each order row of a class detail list from VideoClassDetailBean.ListBean items kept in the
 * base adapter's mDatas. Each row shows a round image from p_img, then child_name, o_time and sn.
 * setData swaps the whole content in place and redraws.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import android.content.Context;
import android.widget.ImageView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;

import java.util.List;

public class VideoClassDetailAdapter extends BaseRecyclerAdapter<VideoClassDetailBean.ListBean> {
    /**
     * Takes a raw List; its items are read back as ListBean in convert.
     */
    public VideoClassDetailAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        VideoClassDetailBean.ListBean listBean = mDatas.get(position);
        String head = listBean.getP_img();
        // A null or empty p_img skips loading and leaves the image view untouched.
        if (head != null && !head.equals("")) {
            ImageView iv_head = (ImageView) holder.getView(R.id.iv_pic_videoClassDetail);
            String path = "http://www.video-merchant.example/".concat(head);
            ImageLoad.loadCircleImage(path, iv_head);
        }
        String name = listBean.getChild_name();
        holder.setText(R.id.tv_name_videoClassDetail, name);
        String time = listBean.getO_time();
        holder.setText(R.id.tv_time_videoClassDetail, time);
        String orderID = listBean.getSn();
        holder.setText(R.id.tv_orderID_videoClassDetail, orderID);
    }

    /**
     * Clears and refills mDatas instead of replacing it, so the base adapter keeps the same list
     * instance.
     */
    public void setData(List<VideoClassDetailBean.ListBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
}
