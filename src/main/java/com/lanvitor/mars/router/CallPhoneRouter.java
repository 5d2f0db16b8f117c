/*
 * Hands the phone number straight to CallPhone.callImmediately; this class shows no dialog and
 * sends no result callback.
 */
package com.lanvitor.mars.router;

import android.content.Context;

import com.lanvitor.android.sdk.eldorado.intention.CallPhone;

/**
 * Route callPhone/open: places the call at once.
 */
public class CallPhoneRouter {

    public static void directCall(Context context, String phoneNumber) {
        CallPhone.callImmediately(context, phoneNumber);
    }
}
