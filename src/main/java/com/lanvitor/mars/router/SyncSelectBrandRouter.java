/*
 * Opens the car-brand selection screen for the given platform. The result comes back to the
 * calling activity's onActivityResult under MarsWebViewActivity.REQUEST_CODE_SYNC_CAR_SELECT.
 */
package com.lanvitor.mars.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.mars.sdk.webview.ui.MarsWebViewActivity;
import com.lanvitor.mars.sycbrand.SyncCarBrandSelectActivity;

public class SyncSelectBrandRouter {

    public static void toSncBrand(Context context, String platform) {


        Intent intent = new Intent(context, SyncCarBrandSelectActivity.class);
        intent.putExtra("platform", platform);

        // context must be an Activity, otherwise the cast throws ClassCastException, because only
        // an Activity can start a screen for a result.
        Activity mActivity = (Activity) context;
        mActivity.startActivityForResult(intent, MarsWebViewActivity.REQUEST_CODE_SYNC_CAR_SELECT);


    }

}
