/*
 * Binds each video course row: the status picks which shelf button shows and the row colour, the
 * price decides whether the sales count shows, and Glide loads the cover from a base address
 * joined with the item's relative path. Tapping the row opens the detail screen with the course
 * id. The take-down, delete and put-up buttons each open a confirm dialog, and its type code is
 * sent to the shelves endpoint. On success the adapter posts a "refresh_list" event and leaves its
 * own data as it is, so rows change only when new data is passed to setData.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ActivityUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class VideoClassListAdapter extends BaseRecyclerAdapter<VideoClassBean.ListBean> {
    public VideoClassListAdapter(Context context, int layoutId, List<VideoClassBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        // mDatas is the list held by the base adapter, and position indexes it directly.
        final VideoClassBean.ListBean listBean = mDatas.get(position);
        final String status = listBean.getStatus();

        final RelativeLayout root= (RelativeLayout) holder.getView(R.id.rl_root_videoClass);
        final Button tv_up= (Button) holder.getView(R.id.tv_up);
        final Button tv_down= (Button) holder.getView(R.id.tv_down);

        // Status "1" is on shelf, so only the take-down button shows, on a white row. "2" is off
        // shelf, so only the put-up button shows, on a grey row. The status must not be null,
        // because a switch on a null String throws NullPointerException.
        switch (status) {
            case "1"://上架
                tv_up.setVisibility(View.GONE);
                tv_down.setVisibility(View.VISIBLE);
                root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                break;
            case "2"://下架
                tv_up.setVisibility(View.VISIBLE);
                tv_down.setVisibility(View.GONE);
                root.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray_ee));
                break;
        }

        holder.setText(R.id.tv_videoTitle_videoClass,listBean.getTitle());

        String price = listBean.getPrice();
        TextView tv_SalesVolume_videoClass= (TextView) holder.getView(R.id.tv_SalesVolume_videoClass);

        // Null, empty, "0" and "0.00" all count as free: the sales line is hidden and the price
        // text becomes the free label. Any other text counts as paid. For example, "9.90" shows
        // "销量:" plus the sale count, and the price as given. "0.0" matches none of the free
        // values, so it also shows as paid.
        if(price!=null&&!price.equals("0.00")&&!price.equals("0")&&!price.isEmpty()){
            tv_SalesVolume_videoClass.setVisibility(View.VISIBLE);
            tv_SalesVolume_videoClass.setText("销量:".concat(listBean.getSale_num()));
        }else{
            tv_SalesVolume_videoClass.setVisibility(View.GONE);
            price="免费";
        }
        holder.setText(R.id.tv_price_videoClass, price);


        ImageView iv_pic_videoClass = (ImageView) holder.getView(R.id.iv_pic_videoClass);
        // The item's image path is relative, so it is appended to the fixed base address before
        // Glide loads it into the cover view.
        Glide.with(mContext).load("http://www.shop.example/".concat(listBean.getImg_url())).into(iv_pic_videoClass);

        // Listeners are set again on every bind and capture this position's listBean, so a
        // recycled view acts on the item it currently shows.
        holder.setOnClickListener(R.id.rl_root_videoClass, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = listBean.getId();
                ActivityUtils.startActivityWithArg(mContext,VideoCLassDetailActivity.class,id);
            }
        });

        tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String classId = listBean.getId();
                // The same type code picks the dialog text, the request's type parameter and the
                // success toast: 1 takes down, 2 deletes, 3 puts up.
                popDialog(1,classId);
            }
        });

        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String classId = listBean.getId();
                popDialog(2,classId);
            }
        });

        tv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String classId = listBean.getId();
                popDialog(3,classId);
            }
        });


    }
    /**
     * The message matches the type. Only the positive button sends the request; the negative one
     * just dismisses the dialog.
     */
    private void popDialog(final int type, final String id){
        AlertDialog dialog=null;

        if(type==1){
            dialog=new AlertDialog.Builder(mContext).setMessage("确定下架此视频么?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            offShelves(type,id);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }else if(type==2){
            dialog=new AlertDialog.Builder(mContext).setMessage("确定删除此视频么?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            offShelves(type,id);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }else if(type==3){
            dialog=new AlertDialog.Builder(mContext).setMessage("确定上架此视频么?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            offShelves(type,id);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        dialog.show();
    }

    /**
     * Posts the type code and class id to the shelves endpoint while a progress dialog shows.
     * Every callback dismisses that dialog. Only success shows the toast for the type and posts
     * "refresh_list"; no-data, network and server failures end silently.
     */
    private void offShelves(final int type,String classId) {
        showProgressDialog("");

        new XRetrofitUtils.Builder()
                .setUrl("https://www.shop.example/ManagedClient/OnlineClass/shelves")
                .setParams("type",String.valueOf(type))
                .setParams("class_id",classId)
                .build().AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                if(type==1){
                    ToastUtils.showMessage("下架成功");
                }else if(type==2){
                    ToastUtils.showMessage("删除成功");
                }else if(type==3){
                    ToastUtils.showMessage("上架成功");
                }else{
                    ToastUtils.showMessage("发生未知错误");
                }
                EventBus.getDefault().post(new EventBusBundle("refresh_list"));
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
            }
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }
            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Replaces the adapter's contents with the given list's items, so later adds or removals on
     * that list object do not reach the adapter. A null list throws NullPointerException at
     * addAll, after the old rows have already been cleared.
     */
    public void setData(List<VideoClassBean.ListBean> list) {
        mDatas.clear();
        notifyDataSetChanged();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
}
