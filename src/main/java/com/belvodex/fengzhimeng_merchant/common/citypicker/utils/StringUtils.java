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
        String strCity = city;
        String strProvince = province;
        if (strCity.contains("县")){//去除区域名中的“县”字
            String strCity2 = strCity.substring(0, strCity.length() - 1);
            locationString = strCity2;
        }else{//去除省级区域名的最后一个字
            String strProvince2 = strProvince.substring(0, strProvince.length() - 1);
            locationString = strProvince2;
        }
        return locationString;
    }
}
