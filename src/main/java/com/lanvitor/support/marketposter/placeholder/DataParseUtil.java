/*
 * Static helpers that turn raw poster data into display values. They convert loosely typed numeric
 * maps to Integer, join brand and series text, truncate strings, turn license timestamps in
 * seconds into formatted dates or an age phrase, and compare two lists without regard to order.
 * The methods keep no state, and the date helpers format in the device's default time zone.
 */
package com.lanvitor.support.marketposter.placeholder;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataParseUtil {

    /**
     * 将数值类型的Map值转换为Integer
     *
     * @param originMap
     * @return
     */
    public static Map<String, Integer> parseObjectMapToInteger(Map<String, Object> originMap) {
        // Always returns a new map, which is empty for null input. Values that are not Integer,
        // Long or Double, such as String or Float, are dropped.
        Map<String, Integer> targetMap = new HashMap<>();
        if (originMap != null) {
            for (String element : originMap.keySet()) {
                Object source = originMap.get(element);
                if (source instanceof Integer) {
                    targetMap.put(element, (Integer) source);
                } else if (source instanceof Long) {
                    // intValue narrows the Long, so values outside the int range wrap: 4294967301
                    // becomes 5.
                    targetMap.put(element, ((Long) source).intValue());
                } else if (source instanceof Double) {
                    // Math.round is applied before the cast, so 2.5 becomes 3 and -2.5 becomes -2.
                    int iValue = (int) Math.round((Double) source);
                    targetMap.put(element, iValue);
                }
            }
        }

        return targetMap;
    }

    public static String parseBrandSeries(String carBrand, String carSeries, boolean useSeparator) {
        // If either part is null, or the series doesn't start with the brand, the two are simply
        // concatenated, a null part as empty text.
        if (carBrand == null || carSeries == null || !carSeries.startsWith(carBrand)) {
            return (carBrand == null ? "" : carBrand) + (carSeries == null ? "" : carSeries);
        }
        String separator = useSeparator ? "\n" : "";
        // For example, brand "BMW" and series "BMWX5" with the separator on give "BMW\nX5".
        // replace removes every occurrence of the brand, not only the leading one.
        return (carBrand + separator) + carSeries.replace(carBrand, "");
    }

    public static String parseSalerWithLimit(String sales, int limit) {
        if (sales != null) {
            // The result is the first limit-1 characters plus "...": "abcdef" with limit 4 gives
            // "abc...". A limit of 0 with non-empty text throws StringIndexOutOfBoundsException.
            return sales.length() > limit ? sales.substring(0, limit - 1) + "..." : sales;
        }
        return sales;
    }

    /**
     * Same truncation rule and edge cases as parseSalerWithLimit.
     */
    public static String parseStringWithLimit(String source, int limit) {
        if (source != null) {
            return source.length() > limit ? source.substring(0, limit - 1) + "..." : source;
        }
        return source;
    }

    public static String parseCarNameWithLimit(String carYear, String carSeries) {
        if (TextUtils.isEmpty(carYear)) {
            // An empty year allows 12 characters and a non-empty year allows 9, with no ellipsis
            // added. carSeries must not be null.
            return carSeries.length() <= 12 ? carSeries : carSeries.substring(0, 12);
        } else {
            return carSeries.length() <= 9 ? carSeries : carSeries.substring(0, 9);
        }
    }

    public static String parseLicenseDate1(String licenseDate) {
        if (TextUtils.isEmpty(licenseDate)) {
            return "未上牌";
        }
        String date = licenseDate;
        try {
            // The input is Unix seconds, multiplied by 1000 to get the milliseconds Date expects.
            // Non-numeric text is returned unchanged, because date starts as the input and the
            // exception is swallowed.
            long time = Long.parseLong(licenseDate) * 1000;
            Date mDate = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
            date = sdf.format(mDate);
        } catch (NumberFormatException e) {

        }
        return date;
    }

    public static String parseLicenseDate2(String licenseDate) {
        if (TextUtils.isEmpty(licenseDate)) {
            return "未上牌";
        }
        String date = licenseDate;
        try {
            long time = Long.parseLong(licenseDate) * 1000;
            Date mDate = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            date = sdf.format(mDate);
        } catch (NumberFormatException ignored) {

        }
        return date;
    }

    /**
     * Works like the one-argument form, but the caller supplies the text returned for empty input.
     */
    public static String parseLicenseDate2(String licenseDate,String unlicensedDateText) {
        if (TextUtils.isEmpty(licenseDate)) {
            return unlicensedDateText;
        }
        String date = licenseDate;
        try {
            long time = Long.parseLong(licenseDate) * 1000;
            Date mDate = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            date = sdf.format(mDate);
        } catch (NumberFormatException ignored) {

        }
        return date;
    }

    public static String parseLicenseDate3(String licenseDate) {
        if (TextUtils.isEmpty(licenseDate)) {
            // Both empty and unparsable input fall back to the current year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
            return sdf.format(new Date());
        }
        try {
            long time = Long.parseLong(licenseDate) * 1000;
            Date mDate = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
            return sdf.format(mDate);
        } catch (NumberFormatException ignored) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);
            return sdf.format(new Date());
        }

    }

    public static String parseLicenseDate4(String licenseDate) {
        if (TextUtils.isEmpty(licenseDate)) {
            return "我才刚出生";
        }
        // parseLicenseDate3("") gives the current year, so the age is the difference in years: a
        // license year three years back gives "今年3岁啦". Non-numeric input falls back to the current
        // year on both sides and gives an age of 0.
        int age = Integer.parseInt(parseLicenseDate3("")) - Integer.parseInt(parseLicenseDate3(licenseDate));
        return "今年" + age + "岁啦";
    }


    /**
     * Lists count as equal when they have the same size and each element of one is contained in
     * the other, using equals. Order is ignored and duplicate counts are not matched, so [a,a,b]
     * and [a,b,b] compare equal.
     */
    public static boolean isListEqual(List list1, List list2) {
        // The same reference, including both lists being null, returns true straight away.
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (Object s : list1) {
            if (!list2.contains(s)) {
                return false;
            }
        }
        for (Object s : list2) {
            if (!list1.contains(s)) {
                return false;
            }
        }
        return true;
    }

}
