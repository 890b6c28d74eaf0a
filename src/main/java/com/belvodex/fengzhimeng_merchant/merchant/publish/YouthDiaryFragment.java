/*
 * Shows a paged, pull-to-refresh list of diary entries loaded from a server endpoint, plus a
 * toggled panel of buttons that open the screen for posting a text, photo or video diary. initView
 * finds the views, wires the panel buttons and reads the option and type arguments. iniData relies
 * on those views to set up the list and fire the first request. Each request appends parsed
 * results to one list shared with the adapter, and a page counter moves forward on load-more and
 * back when that load fails or comes back empty. EventBus events with this class's keys reset the
 * counter and refresh the list.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.base.BaseFragmentX;
import com.belvodex.fengzhimeng_merchant.common.data.CommonUrl;
import com.belvodex.fengzhimeng_merchant.common.data.EventBusBundle;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.belvodex.fengzhimeng_merchant.common.utils.ToastUtils;
import com.belvodex.fengzhimeng_merchant.merchant.diary.DiaryAndTimeBean;
import com.belvodex.fengzhimeng_merchant.wxapi.WxUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class YouthDiaryFragment extends BaseFragmentX {
    /**
     * Keys compared against EventBusBundle.getKey() in the two subscribers below; either one leads
     * to a reload from the first page.
     */
    public static final String NOTIFY_DIARY = "NOTIFY_DIARY";
    public static final String NOTIFY_DIARY_ITEM = "NOTIFY_DIARY_ITEM";
    XRecyclerView mXrvDiary;

    /**
     * The one backing list the adapter is built over; requests append to it and onRefresh clears
     * it.
     */
    private List<DiaryAndTimeBean> mDiaryAndTimeBeans;

    /**
     * Tracks whether mLlEditX has been shown by a tap on mIvShow; it flips after every tap.
     */
    private boolean isShow = false;
    ImageView mIvShow;
    TextView mTvTextDiary;
    TextView mTvCameraDiary;
    TextView mTvVideoDiary;
    LinearLayout mLlEditX;
    LinearLayout mLlEdit;//长按可编辑lin
    /**
     * Page number sent with each request, starting at 1; only load-more raises it and failures
     * only lower it while above 1, so it stays at 1 or more.
     */
    private int page = 1;
    private Context mContext;
    private YouthDiaryAdapter mYouthDiaryAdapter;
    /**
     * Stays 1 unless the "option" argument is set; the click and share handlers accept only 1 and
     * 2 and show an error toast for any other value.
     */
    private int mOption = 1;
    /**
     * Starts at 1, but if arguments exist without "type", initView sets it to 2, because that
     * fallback differs from this initializer.
     */
    private int mType = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View mView) {
        // Registration is paired with the unregister in onDestroyView, so a recreated view
        // registers again. It must happen before any EventBusBundle is posted for the subscribers
        // below to receive it.
        EventBus.getDefault().register(this);
        mXrvDiary = (XRecyclerView) mView.findViewById(R.id.xrv_diary);
        mIvShow = (ImageView) mView.findViewById(R.id.iv_show);
        mTvTextDiary = (TextView) mView.findViewById(R.id.tv_text_diary);
        mTvCameraDiary = (TextView) mView.findViewById(R.id.tv_camera_diary);
        mTvVideoDiary = (TextView) mView.findViewById(R.id.tv_video_diary);
        mLlEditX = (LinearLayout) mView.findViewById(R.id.ll_edit_x);
        mLlEdit = (LinearLayout) mView.findViewById(R.id.ll_edit);
        mIvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow){
                    mLlEditX.setVisibility(View.GONE);
                } else {
                    mLlEditX.setVisibility(View.VISIBLE);
                }
                isShow = !isShow;
            }
        });
        mTvTextDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is the current option and the third is the post kind: 1 for
                // this text button, 2 for the camera button and 3 for the video button.
                if (mOption==1){
                    SendDissActivity.start(mContext, 1, 1);//亲子：1，训教：2
                }else if (mOption==2){
                    SendDissActivity.start(mContext, 2, 1);//亲子：1，训教：2
                }else{
                    ToastUtils.showMessage("发生未知错误");
                }
            }
        });
        mTvCameraDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOption==1){
                    SendDissActivity.start(mContext, 1, 2);//亲子：1，训教：2
                }else if (mOption==2){
                    SendDissActivity.start(mContext, 2, 2);//亲子：1，训教：2
                }else{
                    ToastUtils.showMessage("发生未知错误");
                }
            }
        });
        mTvVideoDiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOption==1){
                    SendDissActivity.start(mContext, 1, 3);//亲子：1，训教：2
                }else if (mOption==2){
                    SendDissActivity.start(mContext, 2, 3);//亲子：1，训教：2
                }else{
                    ToastUtils.showMessage("发生未知错误");
                }
            }
        });
        // Requests read mOption and mType at send time, so these values must be in place before
        // iniData calls requestDiaryData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOption = bundle.getInt("option", 1);
            mType = bundle.getInt("type", 2);//进入个人界面的类型：全园日记为0

        }
        mXrvDiary.setFocusableInTouchMode(false);
        mXrvDiary.requestFocus();
    }

    @Override
    public void iniData() {
        mDiaryAndTimeBeans = new ArrayList<>();
        mContext = getActivity();
        mXrvDiary.setLayoutManager(new LinearLayoutManager(mContext));
        mXrvDiary.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request means the adapter never shows items
                // the list no longer holds while page 1 is being fetched again.
                page = 1;
                mDiaryAndTimeBeans.clear();
                if (mYouthDiaryAdapter != null) {
                    mYouthDiaryAdapter.notifyDataSetChanged();
                }
                requestDiaryData();
            }

            @Override
            public void onLoadMore() {
                // Example: on page 2, load-more sends page 3; if that returns no data, the counter
                // falls back to 2, so the next load-more asks for page 3 again.
                page++;
                requestDiaryData();
            }
        });
        requestDiaryData();
    }

    @Override
    public int setContentViewId() {
        return R.layout.fragment_youth_diary;
    }

    private void requestDiaryData() {

        // Shown with an empty message; each of the four result callbacks dismisses it.
        showprogressDialog(getActivity(), "");
        XRetrofitUtils request = new XRetrofitUtils.Builder()
                .setUrl("https://www.diary-service.example/ManagedClient/Circle/index")
                .setParams("page", String.valueOf(page))
                .setParams("option", String.valueOf(mOption))
                .setParams("type", String.valueOf(mType))
                .build();
        request.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Every outcome ends the list's refresh/load state and closes the dialog opened
                // above. Only onSuccess changes the data; the others give back a load-more's page.
                xrvRefreshComplete();
                dismissProgressdialog();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(String json) {
                xrvRefreshComplete();
                dismissProgressdialog();
                // The body is parsed as a JSON array of DiaryAndTimeBean. After a refresh it fills
                // the cleared list; after load-more it follows the earlier pages.
                List<DiaryAndTimeBean> diaryAndTimeBeans = JSONObject.parseArray(json, DiaryAndTimeBean.class);
                mDiaryAndTimeBeans.addAll(diaryAndTimeBeans);
                refreshList(mDiaryAndTimeBeans);
            }

            @Override
            public void onNoData() {
                xrvRefreshComplete();
                dismissProgressdialog();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onServerError() {
                xrvRefreshComplete();
                dismissProgressdialog();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * The null check keeps a result callback from throwing when mXrvDiary has not been set.
     */
    private void xrvRefreshComplete() {
        if (mXrvDiary != null) {
            mXrvDiary.refreshComplete();
        }
    }

    private void refreshList(List<DiaryAndTimeBean> diaryAndTimeBeans) {
        // The adapter is built once per view over the same list instance. Later calls only
        // notify, and that works because results are appended to that same list.
        if (mYouthDiaryAdapter == null) {
            mYouthDiaryAdapter = new YouthDiaryAdapter(mContext, R.layout.item_all_list_diary, diaryAndTimeBeans, getActivity());
            mXrvDiary.setAdapter(mYouthDiaryAdapter);
            mYouthDiaryAdapter.setOnUserHeadPicClickListener(new YouthDiaryAdapter.onUserHeadPicClickListener() {
                @Override
                public void headerPicCLick(String id, String is_class) {
                    //点头像进入个人日记界面
                    UserDiaryActivity.start(getContext(), id, is_class, String.valueOf(mOption));
                }
            });
            //分享
            mYouthDiaryAdapter.setOnShareClickListener(new YouthDiaryAdapter.onShareClickListener() {
                @Override
                public void shareClick(String id) {
                    // Both options build the link from share_qinzi plus the diary id and anchor
                    // the share window on mIvShow; they differ only in the last argument, "2" for
                    // option 1 and "1" for option 2. The cast holds because mContext is the
                    // activity from getActivity().
                    if (mOption==1){
                        WxUtils.getInstance().showShareWindowx(mIvShow, new CommonUrl().share_qinzi+id, (Activity) mContext,"2");
                    }else if (mOption==2){
                        WxUtils.getInstance().showShareWindowx(mIvShow, new CommonUrl().share_qinzi+id, (Activity) mContext,"1");
                    }else{
                        ToastUtils.showMessage("发生未知错误");
                    }
                }
            });
        } else {
            mYouthDiaryAdapter.notifyDataSetChanged();
        }
    }




    @Override
    public void onDestroyView() {
        // Unregistering here stops events from calling refresh on a destroyed list. Clearing
        // mYouthDiaryAdapter afterwards makes refreshList build and attach a new adapter for the
        // next view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        refreshList(mDiaryAndTimeBeans);
        mYouthDiaryAdapter = null;
    }

    @Subscribe
    public void notifyOrders(EventBusBundle bundle) {
        // equals is called on getKey(), so a bundle with a null key would throw. Because both
        // subscribers take EventBusBundle, every posted bundle reaches both, and only the key
        // decides which one acts.
        if (bundle.getKey().equals(NOTIFY_DIARY)) {
            page = 1;
            mXrvDiary.refresh();
        }
    }

    @Subscribe
    public void notifyOrdersItem(EventBusBundle bundle) {
        // The page counter goes back to the first page, so the list is loaded again from there.
        if (bundle.getKey().equals(NOTIFY_DIARY_ITEM)) {
            page = 1;
            mXrvDiary.refresh();
            // Notifies at once when an adapter exists, so the adapter reflects the list's current
            // contents as soon as the event arrives.
            if (mYouthDiaryAdapter != null) {
                mYouthDiaryAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.tv_text_diary, R.id.tv_camera_diary, R.id.tv_video_diary, R.id.iv_show})
    public void onViewClicked(View view) {
        // Every case only breaks, so a click routed here changes no state.
        switch (view.getId()) {
            case R.id.tv_text_diary:
                break;
            case R.id.tv_camera_diary:
                break;
            case R.id.tv_video_diary:
                break;
            case R.id.iv_show:
                break;
        }
    }
}
