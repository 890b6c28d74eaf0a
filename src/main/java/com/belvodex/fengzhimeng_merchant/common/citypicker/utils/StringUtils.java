/*
 * Derives a short location prefix from a province and city pair by dropping one trailing
 * character.
 */
package com.belvodex.fengzhimeng_merchant.common.citypicker.utils;

/**
 * description: 自定义工具类
 */
public class StringUtils{

    /**
     * description: 取出市（州）所在的区域的前缀
     */
    public static String extractLocation(String province, String city){
        String locationString;
        // The test looks for "县" anywhere, but the last character is cut either way. For example,
        // "某某县" gives "某某". An empty string on the branch taken makes substring throw, and so does
        // a null argument.
        if (city.contains("县")){//去除区域名中的“县”字
            locationString = city.substring(0, city.length() - 1);
        }else{//去除省级区域名的最后一个字
            locationString = province.substring(0, province.length() - 1);
        }
        return locationString;
    }
}
