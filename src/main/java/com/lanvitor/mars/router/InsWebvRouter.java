/*
 * Opens InsQueryWebviewActivity, passing url, recordId and vin as extras under the same names. The
 * activity is started directly from context, and requestCode gets no answer.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.mars.insquery.InsQueryWebviewActivity;

/**
 * 保险查询
 *
 */
public class InsWebvRouter {
    public static void openInwebv(final Context context, final int requestCode, final String url, final String recordId, final String vin) {
        Intent intent = new Intent(context, InsQueryWebviewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("recordId",recordId);
        intent.putExtra("vin",vin);
        context.startActivity(intent);
    }
}
