package com.belvodex.fengzhimeng_merchant.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Compares two times written "yyyy-M-d H:m:ss" (padding optional): 1 when start is later than
     * end, -1 when earlier, 0 when equal or when either cannot be read.
     */
    public static int compareTime(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date s = format.parse(start);
            Date e = format.parse(end);
            return Integer.signum(s.compareTo(e));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
