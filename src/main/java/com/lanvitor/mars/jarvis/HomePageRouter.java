/*
 * Opens MainActivity, reusing a running instance, and passes the target page address and action as
 * extras.
 */
package com.lanvitor.mars.jarvis;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.mars.ui.MainActivity;

public class HomePageRouter {
    public static void openHomePage(Context context, int requestCode, final String target, final String action) {
        Intent intent = new Intent(context, MainActivity.class);

        // CLEAR_TOP with SINGLE_TOP finishes activities above an existing MainActivity and hands
        // it this intent instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        //web页面地址：直接添加
        intent.putExtra("target", target);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }
}
