/*
 * Wraps an AMap POI search so callers get a single callback with a plain list. searchPoi starts an
 * asynchronous search and passes the results, or an empty list, to the listener.
 */
package com.belvodex.fengzhimeng_merchant.common.citypicker;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvodex.fengzhimeng_merchant.common.application.BaseApplication;

import java.util.ArrayList;

/**
 * 高德POI搜索的封装：在城市内按关键字搜索，结果列表不为null（失败时为空）。
 */
public class LocationUtils {

    public void searchPoi(String keyword, String city, final OnPoiResultListener listener) {
        try {
            // Passes no category, only the keyword and the city.
            PoiSearch poiSearch = new PoiSearch(BaseApplication.getContext(), new PoiSearch.Query(keyword, "", city));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    ArrayList<PoiItem> pois = new ArrayList<>();
                    // 1000 is the search SDK's success code.
                    if (rCode == 1000 && result != null && result.getPois() != null) {
                        pois.addAll(result.getPois());
                    }
                    // A failure code or a missing result still reaches the listener, as the empty
                    // list.
                    listener.onPoiResult(pois);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
            // When setting up the search throws, the empty list is delivered at once, before
            // searchPoi returns, instead of later as on the asynchronous path.
            listener.onPoiResult(new ArrayList<PoiItem>());
        }
    }

    public interface OnPoiResultListener {
        void onPoiResult(ArrayList<PoiItem> poiItems);
    }
}
