/*
 * Opens the upgrade page through Router with a fixed page URI.
 */
package com.lanvitor.mars.utils;

import android.content.Context;

import com.lanvitor.android.router.core.Router;

public class NavigatorUtils {


    public static void toUpdateAct(Context context, String protocol) {
        Router.start(context, "mars://page/upgradePage");
    }

}
