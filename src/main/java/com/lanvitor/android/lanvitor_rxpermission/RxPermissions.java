/*
 * Adds nothing to the media SDK's RxPermissions; its one constructor passes the activity straight
 * through.
 */
package com.lanvitor.android.lanvitor_rxpermission;

import android.app.Activity;

/**
 * The app's permission module: the same requests as the media SDK's RxPermissions.
 */
public class RxPermissions extends com.lanvitor.android.sdk.media.core.permissions.RxPermissions {
    public RxPermissions(Activity activity) {
        super(activity);
    }
}
