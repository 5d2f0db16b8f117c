/*
 * Static helpers that shape raw listing data for display: numeric map conversion, brand and series
 * joining, length limits on names, first-license timestamps turned into month, year or age text,
 * and an order-insensitive list comparison. The license-date helpers build on one another, with
 * parseLicenseDate4 computing an age from two calls to parseLicenseDate3.
 */
package com.lanvitor.android.sdk.niushare.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataParseUtil {


    /**
     * Keeps Integer values and narrows Long with intValue, so values outside the int range wrap.
     * Double is rounded, so 2.5 becomes 3. Every other type is dropped, and a null map gives an
     * empty result.
     */
    public static Map<String, Integer> parseObjectMapToInteger(Map<String, Object> data) {
        Map<String, Integer> result = new HashMap<>();
        if (data != null) {
            for (String key : data.keySet()) {
                Object objValue = data.get(key);
                if (objValue instanceof Integer) {
                    result.put(key, (Integer) objValue);
                } else if (objValue instanceof Long) {
                    result.put(key, ((Long) objValue).intValue());
                } else if (objValue instanceof Double) {
                    result.put(key, (int) Math.round((double) objValue));
                }
            }
        }
        return result;
    }

    /**
     * When the series starts with the brand, the brand is removed from the series and written
     * once: brand "A" and series "A3" give "A3", or "A\n3" with separator. replace removes every
     * occurrence of the brand, not just the prefix. Otherwise the two are joined, with null
     * counted as "".
     */
    public static String parseBrandSeries(String brand, String series, boolean separator) {
        if (brand != null && series != null && series.startsWith(brand)) {
            if (separator) {
                return brand + "\n" + series.replace(brand, "");
            }
            return brand + series.replace(brand, "");
        }
        return (brand == null ? "" : brand) + (series == null ? "" : series);
    }


    /**
     * Longer names keep size - 1 characters plus "...", so a 12-character name with size 10
     * becomes 9 characters and "...". Null is returned as is.
     */
    public static String parseSalerWithLimit(String name, int size) {
        if (name == null ){
            return  name;
        }
        if (name.length() > size) {
            name = name.substring(0, size-1) + "...";
        }
        return name;
    }

    /**
     * Same truncation rule as parseSalerWithLimit.
     */
    public static String parseStringWithLimit(String name, int size) {
        if (name == null ){
            return  name;
        }
        if (name.length() > size) {
            name =  name.substring(0, size-1);
            name+="...";
        }
        return name;
    }

    /**
     * Cuts without an ellipsis: to 12 characters when brand is empty, and to 9 when there is a
     * brand.
     */
    public static String parseCarNameWithLimit(String brand,String cardName) {
        if (TextUtils.isEmpty(brand)){
            if (cardName.length() <= 12){
                    return  cardName ;
            }else{
                    return  cardName .substring(0,12);
            }
        }else{
            if (cardName.length() <= 9){
                return  cardName ;
            }else{
                return  cardName .substring(0,9);
            }
        }
    }

    //首次上牌日期 单位为秒时间戳
    public static String parseLicenseDate1(String date) {
        // Seconds are multiplied by 1000 for Date and formatted as year and month in the default
        // time zone. Empty input gives "未上牌", and non-numeric input is returned unchanged.
        String result = "未上牌";
        if (TextUtils.isEmpty(date)) {
            return result;
        }
        try {
            long tempValue = Long.parseLong(date);
            tempValue = tempValue * 1000;
            Date target = new Date(tempValue);
            result = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(target);
        } catch (NumberFormatException ignore) {
            result = date;
        }

        return result;
    }

    //首次上牌日期 单位为秒时间戳
    public static String parseLicenseDate2(String date) {
        // Same as parseLicenseDate1 but in "yyyy.MM" form.
        String result = "未上牌";
        if (TextUtils.isEmpty(date)) {
            return result;
        }
        try {
            long tempValue = Long.parseLong(date);
            tempValue = tempValue * 1000;
            Date target = new Date(tempValue);
            result = new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(target);
        } catch (NumberFormatException ignore) {
            result = date;
        }

        return result;
    }

    //首次上牌日期 单位为秒时间戳
    public static String parseLicenseDate2(String date, String none) {
        // Behaves exactly like the one-argument form; none is never read.
        String result = "未上牌";
        if (TextUtils.isEmpty(date)) {
            return result;
        }
        try {
            long tempValue = Long.parseLong(date);
            tempValue = tempValue * 1000;
            Date target = new Date(tempValue);
            result = new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(target);
        } catch (NumberFormatException ignore) {
            result = date;
        }

        return result;
    }

    //首次上牌日期 单位为秒时间戳
    public static String parseLicenseDate3(String date) {
        // Empty or non-numeric input falls back to the current year, which makes parseLicenseDate4
        // report an age of 0 for such input.
        if (TextUtils.isEmpty(date)) {
            return new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        }
        try {
            long tempValue = Long.parseLong(date);
            tempValue = tempValue * 1000;
            Date target = new Date(tempValue);
            return new SimpleDateFormat("yyyy", Locale.CHINA).format(target);
        } catch (NumberFormatException ignore) {
            return new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        }
    }


    //首次上牌日期 单位为秒时间戳
    public static String parseLicenseDate4(String date) {
        // Subtracts calendar years only, so a plate first issued three calendar years ago gives
        // "今年3岁啦" whatever the month. Empty input keeps "我才刚出生".
        String result = "我才刚出生";
        if (TextUtils.isEmpty(date)) {
            return result;
        }

        result = "今年" + (Integer.parseInt(parseLicenseDate3("")) - Integer.parseInt(parseLicenseDate3(date)))+"岁啦";
        return result;
    }

    /**
     * True for the same reference, including when both are null. False if only one is null or the
     * sizes differ. Otherwise each element must appear in the other list, so order is ignored and
     * duplicate counts are not compared: [a, a, b] and [a, b, b] count as equal.
     */
    public static boolean isListEqual(List list1, List list2) {
        if (list1 == list2) {
            return true;
        }

        if (list1 != null && list2 != null) {
            if (list1.size() != list2.size()) {
                return false;
            }
        } else {
            return false;
        }

        for (Object record : list1) {
            if (!list2.contains(record)) {
                return false;
            }
        }

        for (Object record : list2) {
            if (!list1.contains(record)) {
                return false;
            }
        }


        return true;
    }
}
