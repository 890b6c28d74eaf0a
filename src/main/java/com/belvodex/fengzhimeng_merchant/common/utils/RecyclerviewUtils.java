/*
 * Sets up a LinearLayoutManager and a list for use inside another scrolling container, with
 * matching overloads for XRecyclerView and the plain RecyclerView.
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecyclerviewUtils {
    public void setNestScrollRecyclerview(LinearLayoutManager layoutManager, XRecyclerView recyclerView){
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself to its content, so a list wrapped by its parent
        // is not cut short.
        layoutManager.setAutoMeasureEnabled(true);
            /*防止嵌套后展示不全*/
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list moves with the outer container instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }
    public void setNestScrollRecyclerview(LinearLayoutManager layoutManager, RecyclerView recyclerView){
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        /*防止嵌套后展示不全*/
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }
}
