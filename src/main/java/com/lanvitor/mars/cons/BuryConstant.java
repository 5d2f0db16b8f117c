/*
 * Holds string keys whose values equal their own names; the fields are public static but not
 * final, so they can be reassigned.
 */
package com.lanvitor.mars.cons;

public class BuryConstant {

    public static String XDFC_OFFLINE_AUCTION = "XDFC_OFFLINE_AUCTION"; // 线下拍卖会埋点
    public static String XDFC_ALL_PAGE_ACTIVE_DAILY_BASE = "XDFC_ALL_PAGE_ACTIVE_DAILY_BASE";
    public static String XDFC_GZT_XQ_PAGE_V = "XDFC_GZT_XQ_PAGE_V";
    public static String XDFC_UMENG_INIT = "XDFC_UMENG_INIT";   // umeng初始化埋点

}
