/*
 * Binds each VedioBean to a row showing its title, add time and cover image, and wires three row
 * actions: pin to top, delete after a confirmation dialog, and toggle the listing status. Each
 * action posts the video's vid to a ManagedClient/Video endpoint and shows the host activity's
 * progress dialog. On success it posts a NOTIFY_VEDIO EventBus event, so VedioActivity reloads the
 * list instead of the adapter editing mList. The context must be a BaseActivity, because every
 * action casts it.
 */
package com.belvodex.fengzhimeng_merchant.merchant.showvedio;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.List;

public class VedioAdapter extends BaseAdapter<VedioBean> {
    public VedioAdapter(Context context, List<VedioBean> mList) {
        super(context, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // vid and status are captured as finals, so each listener acts on the bean bound to this
        // position at bind time.
        final VedioBean vedioBean = mList.get(position);

        String add_time = vedioBean.getAdd_time();
        String img_url = vedioBean.getImg_url();
        String title = vedioBean.getTitle();
        final String vid = vedioBean.getVid();
        final String status = vedioBean.getStatus();

        //判断状态设置文本
        if (status.equals("1")) {
            viewHolder.tv_down_vedio.setText("下架");
            viewHolder.tv_down_vedio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xiajia, 0, 0, 0);

        } else {
            viewHolder.tv_down_vedio.setText("上架");
            viewHolder.tv_down_vedio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.s_jia, 0, 0, 0);

        }

        viewHolder.tv_time_vedio.setText(add_time);
        viewHolder.tv_title_vedio.setText(title);
        ImageLoad.loadImage(img_url, viewHolder.iv_pic_vedio);
        viewHolder.tv_ding_vedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ding(vid);
            }
        });

        viewHolder.tv_delete_vedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first. The cancel button only closes the dialog, and the
                // confirm button calls delete.
                AlertDialog.Builder pickBuilder = new AlertDialog.Builder(mContext);
                pickBuilder.setMessage("是否删除该视频");
                pickBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                pickBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(vid);

                    }
                });
                pickBuilder.show();
            }
        });

        viewHolder.tv_down_vedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据当前状态切换上下架
                if (status.equals("1")) {
                    upAndDown(vid, "2");
                } else {
                    upAndDown(vid, "1");
                }


            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_vedio, parent, false);
        // The whole row reports clicks and long clicks to the adapter itself, while the action
        // buttons get their own listeners in showViewHolder.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }

    public interface OnButtonClickListenr {
        void OnButtonClick(int position);
    }

    private OnButtonClickListenr onButtonClickListenr;

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    /**
     * Caches the row's views once at creation so that showViewHolder can rebind them without
     * further lookups.
     */
    public class BaseViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_ding_vedio;
        private TextView tv_down_vedio;
        private TextView tv_delete_vedio;
        private TextView tv_time_vedio;
        private LinearLayout ll_tv;
        private TextView tv_title_vedio;
        private ImageView iv_pic_vedio;

        public BaseViewHolder(View view) {
            super(view);
            iv_pic_vedio = (ImageView) view.findViewById(R.id.iv_pic_vedio);
            ll_tv = (LinearLayout) view.findViewById(R.id.ll_tv);
            tv_title_vedio = (TextView) view.findViewById(R.id.tv_title_vedio);
            tv_time_vedio = (TextView) view.findViewById(R.id.tv_time_vedio);
            tv_delete_vedio = (TextView) view.findViewById(R.id.tv_delete_vedio);
            tv_down_vedio = (TextView) view.findViewById(R.id.tv_down_vedio);
            tv_ding_vedio = (TextView) view.findViewById(R.id.tv_ding_vedio);

        }
    }

    /**
     * 删除视频
     *
     * @param vid
     */
    private void delete(String vid) {
        ((BaseActivity) mContext).showprogressDialog();
        // Every callback dismisses the dialog, and only success shows a toast and triggers the
        // list reload.
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Video/del")
                .setParams("vid", vid)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String json) {
                        ((BaseActivity) mContext).dismissProgressDialog();
                        ToastUtils.showMessage("删除成功");
                        EventBus.getDefault().post(new EventBusBundle(VedioActivity.NOTIFY_VEDIO, ""));
                    }

                    @Override
                    public void onNoData() {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }
                });
    }

    /**
     * 置顶视频
     *
     * @param vid
     */
    private void ding(String vid) {
        ((BaseActivity) mContext).showprogressDialog();
        // Same flow as delete, against the top endpoint. The reload lets the server's new order
        // show up.
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Video/top")
                .setParams("vid", vid)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String json) {
                        ((BaseActivity) mContext).dismissProgressDialog();
                        ToastUtils.showMessage("置顶成功");
                        EventBus.getDefault().post(new EventBusBundle(VedioActivity.NOTIFY_VEDIO, ""));
                    }

                    @Override
                    public void onNoData() {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }
                });
    }

    /**
     * 上下架
     *
     * @param vid
     * @param status
     */
    private void upAndDown(String vid, final String status) {
        ((BaseActivity) mContext).showprogressDialog();
        // status is the target value, and onSuccess reuses it to pick the message: "1" shows 上架成功,
        // and anything else shows 下架成功.
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Video/status")
                .setParams("vid", vid)
                .setParams("status", status)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String json) {
                        ((BaseActivity) mContext).dismissProgressDialog();
                        //判断状态设置设置文本
                        if (status.equals("1")) {
                            ToastUtils.showMessage("上架成功");
                        } else {
                            ToastUtils.showMessage("下架成功");
                        }

                        // The row label comes from the reloaded bean's status, so the button text
                        // changes only after the refresh.
                        EventBus.getDefault().post(new EventBusBundle(VedioActivity.NOTIFY_VEDIO, ""));
                    }

                    @Override
                    public void onNoData() {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }

                    @Override
                    public void onServerError() {
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }
                });
    }
}
