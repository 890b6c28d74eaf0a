package com.belvodex.fengzhimeng_merchant.common.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecyclerviewUtils {
    /**
     * Auto-measure plus disabled nested scrolling lets the list size to its content and leaves
     * scrolling to the enclosing scroll container.
     */
    public void setNestScrollRecyclerview(LinearLayoutManager mlayoutManager0, XRecyclerView mrecyclerview){
        mlayoutManager0.setSmoothScrollbarEnabled(true);
        mlayoutManager0.setAutoMeasureEnabled(true);
            /*防止嵌套后展示不全*/
        mrecyclerview.setLayoutManager(mlayoutManager0);
        mrecyclerview.setHasFixedSize(true);
        mrecyclerview.setNestedScrollingEnabled(false);
    }
    /**
     * Same setup for a plain RecyclerView; change both overloads together.
     */
    public void setNestScrollRecyclerview(LinearLayoutManager mlayoutManager0, RecyclerView mrecyclerview){
        mlayoutManager0.setSmoothScrollbarEnabled(true);
        mlayoutManager0.setAutoMeasureEnabled(true);
        /*防止嵌套后展示不全*/
        mrecyclerview.setLayoutManager(mlayoutManager0);
        mrecyclerview.setHasFixedSize(true);
        mrecyclerview.setNestedScrollingEnabled(false);
    }
}
