/*
 * Starts OpenAuthActivity with all given parameters packed into one encoded query string under the
 * query extra, in the map's iteration order.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvitor.mars.auth.OpenAuthActivity;

import java.util.Map;
import java.util.Set;

public class OpenAuthRouter {
    public static void openAuth(Context context, Map<String ,Object> allParams) {
        Intent intent = new Intent(context, OpenAuthActivity.class);
        Uri.Builder builder = new Uri.Builder();
        if (allParams != null) {
            Set<Map.Entry<String, Object>> entries = allParams.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                // Null values are passed as null to appendQueryParameter; other values are
                // converted with toString before encoding.
                if(entry.getValue()==null){
                    builder.appendQueryParameter(entry.getKey(), null);
                }else {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        intent.putExtra("query",builder.build().getEncodedQuery());
        context.startActivity(intent);
    }
}
