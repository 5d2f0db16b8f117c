/*
 * Starts two kinds of activity from a Context: a system chooser that shares plain text, and
 * ShowPdfactivity with optional string extras.
 */
package com.wellevio.android.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellevio.android.sdk.ui.ShowPdfactivity;

public class LBQRouterUtils {

    /**
     * Only subject becomes the shared text and content titles the chooser; title and id are not
     * read.
     */
    public static void openShareView(Context context, String content, String subject, String title, int id) {

        // Any exception from building or starting the chooser is printed and swallowed, so the
        // caller sees no error.
        try {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, subject);
            shareIntent.setType("text/plain");

            // Set the dialog title.
            if (!TextUtils.isEmpty(content)) {
                context.startActivity(Intent.createChooser(shareIntent, content));
            } else {
                context.startActivity(Intent.createChooser(shareIntent, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openDocument(Context context, String url, String isClick, String title, String lang) {
        Intent intent = new Intent(context, ShowPdfactivity.class);

        // Null or empty values are left out, so the receiving activity finds those extras absent
        // rather than empty.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (!TextUtils.isEmpty(isClick)) {
            intent.putExtra("isClick", isClick);
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        if (!TextUtils.isEmpty(lang)) {
            intent.putExtra("lang", lang);
        }
        // Unlike openShareView there is no catch here, so a failure to start propagates to the
        // caller.
        context.startActivity(intent);
    }
}
