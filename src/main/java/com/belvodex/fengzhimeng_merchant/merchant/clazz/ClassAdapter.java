/*
 * Binds course rows for ClassActivity. Each row shows the title, grade and subject, a coloured
 * lesson-count and price line, a thumbnail, and edit and delete buttons. Both buttons pass through
 * a status gate keyed by the isUseable string given at construction. When the gate allows it, edit
 * opens EditClassActivity for the row's ec_id, and delete asks for confirmation and then posts
 * that id to the delete endpoint. A successful delete posts NOTIFY_CLAZZ so that ClassActivity
 * reloads the list.
 */
package com.belvodex.fengzhimeng_merchant.merchant.clazz;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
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

public class ClassAdapter extends BaseAdapter<ClassBean>
{
    private OnButtonClickListenr onButtonClickListenr;
    private UnCheckedDialog unCheckedDialog;
    /**
     * Account status string compared against "1", "2" and "3" in initChackUseable. It must not be
     * null, since equals is called on it.
     */
    private String isUseable;

    public ClassAdapter(Context context,
                        List<ClassBean> list, String isUseable)
    {
        super(context, list);
        this.isUseable = isUseable;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i) throws ParseException
    {
        ClassAdapter.BaseViewHolder baseViewHolder = (ClassAdapter.BaseViewHolder) baseRecyclerViewHolder;
        ClassBean classBean = mList.get(i);
        // Final so that the click closures below capture this row's id. Listeners are reassigned
        // on every bind, so a recycled holder acts on the row it now shows rather than an earlier
        // one.
        final String ec_id = classBean.getEc_id();
        String title = classBean.getTitle();
        String img = classBean.getImg();
        String grade = classBean.getGrade();
        String sub2 = classBean.getSub2();
        String price = classBean.getPrice();
        String total_class = classBean.getTotal_class();
        baseViewHolder.tv_title_class.setText(title);
        // Grade and subject are joined by two spaces, so grade "G3" with subject "Math" shows as
        // "G3  Math".
        baseViewHolder.tv_time_class.setText(grade + "  " + sub2);
        // Html.fromHtml turns the font tags into coloured spans. With total_class "12" and price
        // "300", both numbers are drawn in the accent colour inside the fixed label text, and the
        // values are inserted as they are.
        Spanned spanned = Html.fromHtml("课时：<font color='#fd6101'>" + total_class + "</font>" +
                "     费用：<font color='#fd6101'>" + price + "</font>元");
        baseViewHolder.tv_content_clazz.setText(spanned);
        ImageLoad.loadImage(img, baseViewHolder.iv_pic_class);

        baseViewHolder.stv_delete_class.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The gate decides whether the confirmation dialog appears at all. Once it is
                // shown, the cancel button does nothing and only the confirm button calls delete.
                initChackUseable(new MainActivity.OnChackUseableListener()
                {
                    @Override
                    public void OnChackUseable()
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("是否删除该课程");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                delete(ec_id);
                            }
                        });
                        builder.show();
                    }
                });
            }
        });
        baseViewHolder.stv_edit_class.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Editing goes through the same gate as deleting, so both buttons follow the same
                // status rules.
                initChackUseable(new MainActivity.OnChackUseableListener()
                {
                    @Override
                    public void OnChackUseable()
                    {
                        EditClassActivity.start(mContext, ec_id);
                    }
                });

            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflating with attachToRoot false leaves it to the RecyclerView to attach the row. Click
        // and long-click on the whole row go to this adapter's inherited BaseAdapter handlers,
        // separately from the two buttons.
        View view = mLayoutInflater.inflate(R.layout.item_clazz, viewGroup, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new ClassAdapter.BaseViewHolder(view);
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets values on
     * cached references.
     */
    public class BaseViewHolder extends BaseRecyclerViewHolder
    {
        private ImageView iv_pic_class;
        private TextView tv_title_class;
        private TextView tv_time_class;
        private TextView tv_content_clazz;
        private LinearLayout ll_tv;
        private LinearLayout ll_btn;
        private SuperTextView stv_edit_class;
        private SuperTextView stv_delete_class;

        public BaseViewHolder(View view)
        {
            super(view);
            iv_pic_class = (ImageView) view.findViewById(R.id.iv_pic_class);
            ll_tv = (LinearLayout) view.findViewById(R.id.ll_tv);
            tv_title_class = (TextView) view.findViewById(R.id.tv_title_class);
            tv_time_class = (TextView) view.findViewById(R.id.tv_time_class);
            tv_content_clazz = (TextView) view.findViewById(R.id.tv_content_clazz);
            ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);
            stv_edit_class = (SuperTextView) view.findViewById(R.id.stv_edit_class);
            stv_delete_class = (SuperTextView) view.findViewById(R.id.stv_delete_class);
        }
    }

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr)
    {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    public interface OnButtonClickListenr
    {
        void OnButtonClick(int position);
    }

    /**
     * Sends the id as the ec_ids parameter. On success it shows a toast and posts NOTIFY_CLAZZ,
     * and ClassActivity answers by refreshing, so the deleted row disappears only after that
     * reload. The failure callbacks dismiss the progress dialog of mContext, so mContext must be a
     * BaseActivity or the cast throws.
     */
    private void delete(String ecIds)
    {
        new XRetrofitUtils.Builder()
                .setUrl("ManagedClient/Course/del")
                .setParams("ec_ids", ecIds)
                .build().AsynPost(new XRetrofitUtils.OnResultListener()
        {
            @Override
            public void onNetWorkError()
            {
                ((BaseActivity) mContext).dismissProgressDialog();
            }

            @Override
            public void onSuccess(String Data)
            {
                ToastUtils.showMessage("删除成功");
                EventBus.getDefault().post(new EventBusBundle(ClassActivity.NOTIFY_CLAZZ, ""));
            }

            @Override
            public void onNoData()
            {
                ((BaseActivity) mContext).dismissProgressDialog();
            }

            @Override
            public void onServerError()
            {
                ((BaseActivity) mContext).dismissProgressDialog();
            }
        });
    }

    // Runs the listener only when the account status is "2"; other statuses get a hint instead
    private void initChackUseable(MainActivity.OnChackUseableListener listener)
    {
        // Status "2" is the only value that runs the listener. Every other branch leaves the
        // requested action undone.
        if (isUseable.equals("2"))
        {
            listener.OnChackUseable();
        } else if (isUseable.equals("1"))
        {
            ToastUtils.showMessage("您的账号审核中，无法使用该功能");
        } else if (isUseable.equals("3"))
        {
            // For status "3" a dialog is built whose check action opens UserInfoActivity with the
            // adapter's context.
            unCheckedDialog = new UnCheckedDialog(mContext);
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener()
            {
                @Override
                public void OnCheckClicke()
                {
                    UserInfoActivity.start(mContext);
                }
            });
        } else
        {
            // Any status other than "1", "2" or "3" lands here and only shows a toast.
            ToastUtils.showMessage("请您提交相关资质，进行实名认证！");
        }
    }
}
