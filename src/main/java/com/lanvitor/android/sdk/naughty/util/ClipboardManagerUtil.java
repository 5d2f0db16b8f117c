/*
 * Puts text on the system clipboard as plain text labelled "naughty". It uses the host application
 * from Sdk, so no Context has to be passed in.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanvitor.android.sdk.sdkbase.Sdk;

public class ClipboardManagerUtil {

    public static void setText(String text) {
        ClipboardManager manager = (ClipboardManager) Sdk.getHostInfo().getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("naughty", text));
    }
}
