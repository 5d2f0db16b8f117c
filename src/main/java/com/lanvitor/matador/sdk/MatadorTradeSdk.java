/*
 * Holds the one process-wide MatadorTradeConfig and offers static shortcuts to the account, order
 * and car-detail pages. config must run before any shortcut, because every feature class reads
 * matadorSdkConfig at call time. A later config call replaces the earlier one for all pages opened
 * after it.
 */
package com.lanvitor.matador.sdk;

import android.content.Context;

public class MatadorTradeSdk {
    public static MatadorTradeConfig matadorSdkConfig;

    public static void config(MatadorTradeConfig matadorConfig) {
        matadorSdkConfig = matadorConfig;
    }

    public static void openAccount(Context context) {
        new MatadorTradeAccount(context).openAccount();
    }

    public static void editAccount(Context context) {
        new MatadorTradeAccount(context).editAccount();
    }

    public static void queryAccount(Context context) {
        new MatadorTradeAccount(context).queryAccount();
    }

    public static void clearAccountInfo(Context context) {
        new MatadorTradeAccount(context).clearAccountInfo();
    }

    /**
     * carId and carType swap places on the way to placeOrder, which takes carType before carId.
     */
    public static void placeOrder(Context context, String orderType, String carId, String carType) {
        new MatadorTradePlaceOrder(context).placeOrder(orderType, carType, carId);
    }

    public static void orderList(Context context, String purType, String tab, String status) {
        new MatadorTradeOrderList(context).orderList(purType, tab, status);
    }

    /**
     * A null status leaves the status parameter out of the URL.
     */
    public static void orderList(Context context, String purType, String tab) {
        new MatadorTradeOrderList(context).orderList(purType, tab, null);
    }

    public static void carDetail(Context context, String carId, String carType) {
        new MatadorTradeCarDetail(context).carSourceDetail(carId, carType);
    }
}
