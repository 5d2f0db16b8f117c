/*
 * Opens VINResultActivity with the route's parameters as extras and the route's requestCode under
 * "__RouterId__".
 */
package com.lanvitor.android.sdk.camera.plugin.vin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;

import java.util.Map;

/**
 * Route kirinVINResult/open: shows the VIN read from the camera for checking; the confirmed result
 * answers the route.
 */
public class VINResultRouter {

    public static void open(Context context, int requestCode, Map<String, Object> data) {
        Intent intent = new Intent(context, VINResultActivity.class);
        intent.putExtra("__RouterId__", requestCode);
        // Added after the id, so a data key named "__RouterId__" would replace it.
        intent.putExtras(BundleUtils.map2Bundle(data));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
