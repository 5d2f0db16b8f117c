/*
 * Opens the registration result screen. The request code goes in the "__RouterId__" extra and the
 * data map becomes extras, which the activity unpacks and later returns through
 * Router.invokeCallback under that id.
 */
package com.lanvitor.android.sdk.camera.plugin.registration;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;

import java.util.Map;

public class VehicleRegistrationCertificateResultRouter {


    public static void open(Context context, int requestCode, Map<String, Object> data) {
        Intent intent = new Intent(context, VehicleRegistrationCertificateResultActivity.class);
        intent.putExtra("__RouterId__", requestCode);
        intent.putExtras(BundleUtils.map2Bundle(data));
        context.startActivity(intent);
    }
}
