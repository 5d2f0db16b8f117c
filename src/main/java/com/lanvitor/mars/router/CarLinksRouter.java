/*
 * Opens CarLinksWebviewActivity, passing url as the "url" extra; requestCode receives no answer.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.mars.carlinks.CarLinksWebviewActivity;

/**
 * 车云车开车联网H5页面跳转到app页面
 *
 */
public class CarLinksRouter {
    public static void openCarLinks(final Context context, final int requestCode, String url) {
        Intent intent = new Intent(context, CarLinksWebviewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
}
