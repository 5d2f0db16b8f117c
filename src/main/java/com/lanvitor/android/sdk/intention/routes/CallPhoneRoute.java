/*
 * Thin static routing layer that forwards phone-call requests, unchanged, to the matching
 * CallPhone intention helper.
 */
package com.lanvitor.android.sdk.intention.routes;

import android.content.Context;

import com.lanvitor.android.sdk.eldorado.intention.CallPhone;

public class CallPhoneRoute {

    public static void callImmediately(Context context, String phoneNumber) {
        CallPhone.callImmediately(context, phoneNumber);
    }

    public static void call(Context context, String phoneNumber) {
        CallPhone.call(context, phoneNumber);
    }
}
