package com.belvodex.fengzhimeng_merchant.common.utils;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.belvodex.fengzhimeng_merchant.common.base.BaseAdapter;
import com.belvodex.fengzhimeng_merchant.common.retrofithttp.XRetrofitUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list on an XRecyclerView. Each request posts the params object's fields (or none when
 * it is null) plus token and "page" (1, 2, ...); the page size is the server's. The reply's data
 * array is turned into rows by the OnReceiveHttpDataListener. Page 1 replaces the rows, later
 * pages append; code 0 on page 1 empties the list, on a later page it means no more rows.
 */
public class ListManager<T> {
    private AppCompatActivity activity;
    private XRecyclerView recyclerView;
    private int layoutManagerType = 1;
    private Object paramsObject;
    private RecyclerView.Adapter adapter;
    private String url;
    private boolean loadMore;
    private boolean pullRefresh;
    private int page = 1;
    private final List<T> allList = new ArrayList<>();
    private OnReceiveHttpDataListener onReceiveHttpData;
    private OnItemClickListener onItemClickListener;

    public interface OnReceiveHttpDataListener {
        JSONArray ReceiveHttpData(String data);
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnItemLongClick(int position);
    }

    public ListManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static JSONArray getJSONArrayFromList(List<?> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            array.addAll(list);
        }
        return array;
    }

    public ListManager<T> setRecyclerView(XRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    /**
     * 3 is a grid of three columns; any other value a vertical list.
     */
    public ListManager<T> setLayoutManagerType(int type) {
        this.layoutManagerType = type;
        return this;
    }

    public ListManager<T> setParamsObject(Object paramsObject) {
        this.paramsObject = paramsObject;
        return this;
    }

    /**
     * The adapter must have been made over getAllList(). A BaseAdapter's row clicks go to this
     * manager's OnItemClickListener until the caller sets its own on the adapter.
     */
    public ListManager<T> setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void click(int position) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(position);
                    }
                }
            });
        }
        return this;
    }

    public ListManager<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public ListManager<T> isLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        return this;
    }

    public ListManager<T> isPullRefresh(boolean pullRefresh) {
        this.pullRefresh = pullRefresh;
        return this;
    }

    public ListManager<T> setOnReceiveHttpData(OnReceiveHttpDataListener listener) {
        this.onReceiveHttpData = listener;
        return this;
    }

    public ListManager<T> setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public List<T> getAllList() {
        return allList;
    }

    /**
     * Sets up the view and loads page 1.
     */
    public void run() {
        recyclerView.setLayoutManager(layoutManagerType == 3
                ? new GridLayoutManager(activity, 3) : new LinearLayoutManager(activity));
        recyclerView.setPullRefreshEnabled(pullRefresh);
        recyclerView.setLoadingMoreEnabled(loadMore);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                load(page + 1);
            }
        });
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        load(1);
    }

    /**
     * Loads page 1 again.
     */
    public void refresh() {
        load(1);
    }

    private void load(final int requestPage) {
        XRetrofitUtils.Builder builder = new XRetrofitUtils.Builder()
                .setUrl(url)
                .setParams("page", String.valueOf(requestPage));
        XRetrofitUtils.OnResultListener listener = new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                JSONArray rows = onReceiveHttpData == null ? null : onReceiveHttpData.ReceiveHttpData(data);
                if (requestPage == 1) {
                    allList.clear();
                }
                page = requestPage;
                if (rows != null) {
                    for (Object row : rows) {
                        allList.add((T) row);
                    }
                }
                done(requestPage, false);
            }

            @Override
            public void onNoData() {
                if (requestPage == 1) {
                    allList.clear();
                    page = 1;
                }
                done(requestPage, requestPage > 1);
            }

            @Override
            public void onNetWorkError() {
                done(requestPage, false);
            }

            @Override
            public void onServerError() {
                done(requestPage, false);
            }
        };
        if (paramsObject != null) {
            builder.setObjectParams(paramsObject).build().AsynPostByBean(listener);
        } else {
            builder.build().AsynPost(listener);
        }
    }

    /**
     * Ends the view's refresh (page 1, which also allows loading more again) or load-more state.
     */
    private void done(int requestPage, boolean noMore) {
        if (requestPage == 1) {
            recyclerView.refreshComplete();
        } else if (noMore) {
            recyclerView.setNoMore(true);
        } else {
            recyclerView.loadMoreComplete();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
