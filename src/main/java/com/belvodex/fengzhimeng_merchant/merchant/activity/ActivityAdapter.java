/*
 * Binds activity list entries into rows that show each entry in an ActivityItem widget plus an
 * optional add-video button. The constructor flag fixes the button's visibility for the whole
 * adapter. Tapping the button posts an EventBus event keyed ADD_ACTIVITY_VIDEO that carries the
 * row's aid, so a subscriber elsewhere handles the upload rather than this adapter. Row taps and
 * long presses go to the base adapter through the listeners attached when each view is created.
 */
package com.belvodex.fengzhimeng_merchant.merchant.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.utils.DebugLog;
import com.belvodex.fengzhimeng_merchant.common.widget.ActivityItem;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends BaseAdapter<ActivityListBean> {
    /**
     * Only the add-video click handler reads this. The three-argument constructor points it at the
     * same list object that is handed to the base adapter, so both index the same entries.
     */
    List<ActivityListBean> mBeans = new ArrayList<>();
    private OnButtonClickListenr onButtonClickListenr;
    /**
     * When true, every bound row shows the add-video button; otherwise the button is set to GONE
     * so it takes no space in the row.
     */
    boolean showbtn;

    public ActivityAdapter(Context context, List<ActivityListBean> list) {

        super(context, list);
    }


    public ActivityAdapter(Context context, List<ActivityListBean> list, boolean showbtn) {
        super(context, list);
        mBeans = list;
        this.showbtn = showbtn;
    }


    ActivityListBean activityListBean;

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Visibility is set in both branches on each bind, so a recycled row never keeps the state
        // from an earlier bind.
        if (showbtn) {
            baseViewHolder.tv_add_video_activity.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.tv_add_video_activity.setVisibility(View.GONE);
        }
        activityListBean = mList.get(position);
        // The listener captures the bind position and looks the entry up in mBeans only when
        // tapped, so the aid sent is whatever sits at that index at click time.
        baseViewHolder.tv_add_video_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.v("在适配器  得到的  " + mBeans.toString());
                EventBus.getDefault().post(new EventBusBundle("ADD_ACTIVITY_VIDEO",mBeans.get(position).getAid()));
            }
        });
        baseViewHolder.ai.setData(activityListBean);
    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_activity, parent, false);
        // Taps and long presses on the row's root view are routed to the adapter itself, whose
        // handlers come from the base class.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }


    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    public interface OnButtonClickListenr {
        void OnButtonClick(int position);
    }

    public void setOnUpVideoClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    public interface OnUpVideoClickListenr {
        void OnButtonClick(int position);
    }

    public class BaseViewHolder extends BaseRecyclerViewHolder {
        private ActivityItem ai;
        private TextView tv_add_video_activity;

        public BaseViewHolder(View view) {
            super(view);
            ai = (ActivityItem) view.findViewById(R.id.ai);
            tv_add_video_activity = (TextView) view.findViewById(R.id.tv_add_video_activity);
        }
    }
}
