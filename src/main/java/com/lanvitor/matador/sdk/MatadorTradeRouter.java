/*
 * Static entry points that mirror MatadorTradeSdk in a (Context, int, ...) form, creating a new
 * feature object on each call. The int code is accepted but never used, and nothing is sent back,
 * so a caller waiting on that code gets no callback from here. Unlike MatadorTradeSdk, it also
 * offers activateAccount, qualityService and qualityHistoryList.
 */
package com.lanvitor.matador.sdk;

import android.content.Context;

public class MatadorTradeRouter {
    public static void openAccount(Context context, int RC) {
        new MatadorTradeAccount(context).openAccount();
    }

    public static void editAccount(Context context, int RC) {
        new MatadorTradeAccount(context).editAccount();
    }

    public static void queryAccount(Context context, int RC) {
        new MatadorTradeAccount(context).queryAccount();
    }

    public static void clearAccountInfo(Context context, int RC) {
        new MatadorTradeAccount(context).clearAccountInfo();
    }

    /**
     * Arguments arrive as orderType, carId, carType and are passed on in placeOrder's order:
     * orderType, carType, carId.
     */
    public static void placeOrder(Context context, int RC, String orderType, String carId, String carType) {
        new MatadorTradePlaceOrder(context).placeOrder(orderType, carType, carId);
    }

    public static void activateAccount(Context context, int RC) {
        new MatadorTradeAccount(context).activateAccount();
    }

    public static void orderList(Context context, int RC, String purType, String tab, String status) {
        new MatadorTradeOrderList(context).orderList(purType, tab, status);
    }

    public static void carDetail(Context context, int RC, String carId, String carType) {
        new MatadorTradeCarDetail(context).carSourceDetail(carId, carType);
    }

    public static void qualityService(Context context, int RC) {
        new MatadorTradeQualityService(context).qualityService();
    }

    public static void qualityHistoryList(Context context, int RC) {
        new MatadorTradeQualityService(context).qualityHistoryList();
    }
}
