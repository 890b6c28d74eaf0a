/* Stand-in for the AMap search SDK's PoiSearch: a keyword search over the place list places.json
 * (beside this class on the class path). A place matches when its title, address, district or
 * business area contains the keyword; places in the query's city come first, other
 * cities only when the city has none. searchPOIAsyn answers on the main looper, code 1000. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real PoiSearch, which queries the AMap web service and uses the Context, this
     * ignores the Context and answers from the bundled list on the main looper.
     */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> inCity = new ArrayList<>();
                ArrayList<PoiItem> elsewhere = new ArrayList<>();
                String keyword = query.keyword == null ? "" : query.keyword.trim();
                String city = query.city == null ? "" : query.city.replace("市", "").trim();
                if (!keyword.isEmpty()) {
                    for (Object o : loadPlaces()) {
                        JSONObject p = (JSONObject) o;
                        String text = p.getString("title") + p.getString("address") + p.getString("district")
                                + p.getString("businessArea");
                        if (!text.contains(keyword)) {
                            continue;
                        }
                        PoiItem item = new PoiItem(p.getString("title"), p.getString("address"),
                                p.getString("province"), p.getString("city"), p.getString("district"),
                                p.getString("adcode"), p.getString("type"), p.getString("businessArea"),
                                new LatLonPoint(p.getDoubleValue("lat"), p.getDoubleValue("lon")));
                        (city.isEmpty() || item.getCityName().contains(city) ? inCity : elsewhere).add(item);
                    }
                }
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(inCity.isEmpty() ? elsewhere : inCity), 1000);
                }
            }
        });
    }

    private static JSONArray loadPlaces() {
        try (InputStream in = PoiSearch.class.getResourceAsStream("places.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseArray(out.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static class Query {
        private final String keyword;
        private final String city;

        /** type (a POI category filter) is not used. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
