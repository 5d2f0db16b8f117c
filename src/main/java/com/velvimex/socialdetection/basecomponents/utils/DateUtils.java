/*
 * Converts between times and text using SimpleDateFormat with the CHINA locale. date() parses a
 * year-month-day text in Chinese style into Unix seconds. getTime() formats a millisecond
 * timestamp with a given pattern, and the current-time helpers pass System.currentTimeMillis()
 * through getTime() with one of the template constants.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关工具类
 */
public class DateUtils {
    public static final String TEMPLATE_DATE_TIME_POINT = "yyyy.MM.dd HH:mm:ss";
    public static final String TEMPLATE_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static final String TEMPLATE_DATE_TIME_MILL = "yyyyMMdd HH:mm:ss:SSS";

    /**
     * 格式化后时间
     *
     * @return 10位时间戳
     */
    public static String date(String param) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String second = null;
        try {
            // Integer division drops the milliseconds, so a parsed value of 86400123 ms becomes
            // "86400".
            second = String.valueOf(sdf.parse(param).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }

    /**
     * 获取现在日期时间long
     *
     * @return date, long
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /** 获取现在时间
     *
     * @return yyyy-MM-dd HH:mm:ss 时间格式
     */
    public static String getCurrentDateTime() {
        return getTime(getCurrentTimeInLong(), TEMPLATE_DATE_TIME);
    }

    public static String getCurrentStatisticsTime() {
        return getTime(getCurrentTimeInLong(), TEMPLATE_DATE_TIME_MILL);
    }

    /**
     * 数字补零
     */
    public static String unitFormat(int unit) {
        String retStr = null;
        // Only 0 to 9 get padded: 7 gives "07", 12 gives "12", and -3 stays "-3".
        if (unit >= 0 && unit < 10) {
            retStr = "0" + Integer.toString(unit);
        } else {
            retStr = "" + unit;
        }
        return retStr;
    }

    /**
     * 指定时间戳格式化时间
     * @param time 指定时间戳
     * @param timeTemplate 格式化模板
     * @return 格式化时间
     */
    public static String getTime(long time, String timeTemplate) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat sdf = new SimpleDateFormat(timeTemplate, Locale.CHINA);
        return sdf.format(new Date(time));
    }
}
