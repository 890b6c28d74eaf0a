/*
 * Shows hosting entries in a RecyclerView, with each row's title, image and total price plus an
 * edit and a delete button. Both buttons go through initChackUseable, which runs the action only
 * when the account status string given to the constructor is "2". Otherwise it shows a message or
 * builds a dialog. Edit opens EditTuoGuanActivity for the row's hc_id. Delete asks for
 * confirmation, posts the id to the server, and on success sends a NOTIFY_TUOGUAN event over
 * EventBus so subscribers can reload. The server error callbacks cast mContext to BaseActivity, so
 * the adapter expects that kind of activity as its context.
 */
package com.belvodex.fengzhimeng_merchant.merchant.tuoguan;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseActivity;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.dialog.UnCheckedDialog;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ImageLoad;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity;
import com.belvodex.fengzhimeng_merchant.merchant.user.UserInfoActivity;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.List;

public class TuoGuanAdapter extends BaseAdapter<TuoGuanBean> {
    private OnButtonClickListenr onButtonClickListenr;
    /**
     * Account status code, fixed at construction and read again on every edit or delete tap. A
     * status change only takes effect in a newly built adapter.
     */
    private String isUseable;
    /**
     * Replaced with a new instance on each gated tap made while the status is "3".
     */
    private UnCheckedDialog unCheckedDialog;

    public TuoGuanAdapter(Context context, List<TuoGuanBean> list, String isUseable) {
        super(context, list);
        this.isUseable=isUseable;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        TuoGuanBean bean = mList.get(position);
        // Final because both anonymous listeners capture it. This id is what the edit screen and
        // the delete request receive.
        final String hc_id = bean.getHc_id();
        String img = bean.getImg();
        String month_price = bean.getMonth_price();
        String title = bean.getTitle();
        baseViewHolder.tv_title_activity.setText(title);
        // The price is shown as given, wrapped in a label and unit. For example, a month_price of
        // "300" displays as 总费用：300元.
        baseViewHolder.tv_price_activity.setText("总费用："+month_price+"元");
        ImageLoad.loadImage(img,baseViewHolder.iv_pic_activity);
        baseViewHolder.stv_edit_tuoguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit is gated like delete: EditTuoGuanActivity starts only if initChackUseable
                // calls back.
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        EditTuoGuanActivity.start(mContext,hc_id);
                    }
                });

            }
        });
        baseViewHolder.stv_delete_tuoguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initChackUseable(new MainActivity.OnChackUseableListener() {
                    @Override
                    public void OnChackUseable() {
                        // The confirmation dialog is built only after the status check passes, so
                        // a blocked account never sees it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("是否删除该托管");
                        // The cancel handler does nothing; AlertDialog buttons dismiss the dialog
                        // themselves.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The server request is sent only from the confirm button.
                                delete(hc_id);
                            }
                        });
                        builder.show();
                    }
                });

            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_tuoguan, parent, false);
        // Registers the adapter itself as the whole row's click and long-click handler, separate
        // from the two buttons bound in showViewHolder.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }
    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    public interface OnButtonClickListenr {
        public void OnButtonClick(int position);

    }
    /**
     * Looks up the row's views once, so binding only sets text, image and listeners.
     */
    public class BaseViewHolder extends BaseRecyclerViewHolder {
        private ImageView iv_pic_activity;
        private TextView tv_title_activity;
        private TextView tv_price_activity;
        private  SuperTextView stv_edit_tuoguan,stv_delete_tuoguan;
        public BaseViewHolder(View view) {
            super(view);
            iv_pic_activity = view.findViewById(R.id.iv_pic_activity);
            tv_title_activity = view.findViewById(R.id.tv_title_activity);
            tv_price_activity = view.findViewById(R.id.tv_price_activity);
            stv_edit_tuoguan = view.findViewById(R.id.stv_edit_tuoguan);
            stv_delete_tuoguan = view.findViewById(R.id.stv_delete_tuoguan);
        }
    }

    /**
     * Sends one entry id to the delete endpoint. Only the success path changes anything on screen,
     * through the toast and the EventBus event.
     */
    private void delete(String hcId) {
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Hosting/del")
                .setParams("hc_ids",hcId)
                .build()
                .AsynPost(new XRetrofitUtils.OnResultListener() {
                    @Override
                    public void onNetWorkError() {
                        ((BaseActivity) mContext).dismissProgressDialog();

                    }

                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showMessage("删除成功");
                        // Subscribers match on the NOTIFY_TUOGUAN key; the payload is empty.
                        EventBus.getDefault().post(new EventBusBundle("NOTIFY_TUOGUAN", ""));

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
     * Maps the status string to an outcome. "2" runs the callback. "1" shows an under-review
     * toast. "3" builds an UnCheckedDialog whose check button opens UserInfoActivity. Any other
     * value asks for verification. Only "2" ever invokes the callback.
     */
    private void initChackUseable(MainActivity.OnChackUseableListener onChackUseableListener){
        if(isUseable.equals("2")){
            onChackUseableListener.OnChackUseable();//使用该功能
        }else if(isUseable.equals("1")){//审核中
            ToastUtils.showMessage("您的账号审核中，无法使用该功能");
        }else if(isUseable.equals("3")){//未通过
            unCheckedDialog=new UnCheckedDialog(mContext);
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    UserInfoActivity.start(mContext);
                }
            });
        }else {//无审核
            ToastUtils.showMessage("请您提交相关资质，进行实名认证！");
        }
    }
}
