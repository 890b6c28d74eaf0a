/*
 * Maps a city name to an index label: an ASCII letter as the first character is returned
 * upper-cased, a leading "1" gives "热门", and empty input, a leading "0" or any other first
 * character gives "定位".
 */
package com.belvodex.fengzhimeng_merchant.common.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 取城市名首字母的工具类
 */
public class PinyinUtils{

	public PinyinUtils()
	{
	}

	public static String getFirstLetter(String city)
	{
		if (TextUtils.isEmpty(city)){
			return "定位";
		}
		String firstStr = city.substring(0, 1);
		Pattern p = Pattern.compile("^[A-Za-z]+$");
		Matcher nameMatcher = p.matcher(firstStr);
		if (nameMatcher.matches()){
			return firstStr.toUpperCase();
		}else{
			if ("0".equals(firstStr)){
				return "定位";
			}else if ("1".equals(firstStr)){
				return "热门";
			}
			return "定位";
		}

	}
}
