/*
 * Keeps a search history per key as a JSON string array in AppSetting. storeHistory appends
 * keywords, getHistory parses them back into a list, and clearHistory blanks the stored value,
 * which both other methods then treat as no history.
 */
package com.belvodex.fengzhimeng_merchant.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:搜索历史
 */

public class SearchHistoryUtils {

    public static final String SEARCH_HISTORY = "SEARCH_HISTORY";

    public static void storeHistory(String keyword,String key){
        // Empty keywords are never stored.
        if (keyword.isEmpty())return;

        String searchHistory = AppSetting.getString(key);
        // A blank stored value, such as the one clearHistory writes, starts a fresh one-item list.
        if (!searchHistory.isEmpty()){
            List<String> historyList = JSON.parseArray(searchHistory,String.class);
            // Duplicates are skipped, so order is first use: with ["a","b"] stored, storing "a"
            // leaves ["a","b"] and storing "c" gives ["a","b","c"].
            if (!historyList.contains(keyword)){
                historyList.add(keyword);
            }
            AppSetting.putString(key, JSON.toJSONString(historyList));
        }else{
            List<String> newHistory = new ArrayList<>();
            newHistory.add(keyword);
            AppSetting.putString(key, JSON.toJSONString(newHistory));
        }
    }

    public static List<String>  getHistory(String key){

        List<String> mArrayList = new ArrayList<>();

        String searchHistory = AppSetting.getString(key);

        if (!searchHistory.isEmpty()){
            // The string is parsed once for the null check and again for the returned list.
            if (JSON.parseArray(searchHistory,String.class) != null){
                return JSON.parseArray(searchHistory,String.class);
            }else {
                return mArrayList;
            }
        }else {
            return mArrayList;
        }
    }


    public static void clearHistory(String key){
        AppSetting.putString(key,"");
    }
}
