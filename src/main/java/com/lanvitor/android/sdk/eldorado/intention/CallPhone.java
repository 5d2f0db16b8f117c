/*
 * Launches phone intents for a number: callImmediately places the call directly, while call opens
 * the dialer with the number filled in.
 */
package com.lanvitor.android.sdk.eldorado.intention;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhone {
    public static void callImmediately(Context context, String number) {
        String uri = "tel:" + number;
        // ACTION_CALL requires the CALL_PHONE permission; without it startActivity throws a
        // SecurityException.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse(uri));
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application context,
        // start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void call(Context context, String number) {
        String uri = "tel:" + number;
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
