/*
 * Opens the short-video template list screen by starting ShortVideoTemplateListActivity from
 * whatever Context the caller passes in.
 */
package com.lanvitor.android.marketing.shortvideoshare.router;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.marketing.shortvideoshare.templatelist.ShortVideoTemplateListActivity;

public class ShortVideoRouter {
    public static void open(Context context) {
        Intent intent = new Intent(context, ShortVideoTemplateListActivity.class);
        context.startActivity(intent);
    }
}
