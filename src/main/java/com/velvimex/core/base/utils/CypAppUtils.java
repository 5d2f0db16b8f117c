/*
 * Gives the core library the SDK's application context, the host package name and the current top
 * screen.
 */
package com.velvimex.core.base.utils;

import android.app.Activity;
import android.content.Context;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionSdkInit;

/**
 * Application context and app code of the inspection SDK, as SocialDetectionSdkInit received them.
 */
public class CypAppUtils {

    public static Context getContext() {
        // The context comes from SocialDetectionSdkInit; callers in the core library treat a null
        // result as not yet available.
        return SocialDetectionSdkInit.getInstance().getContext();
    }

    /**
     * The app code sent as channelCode and header "app": the host application's package name.
     */
    public static String getAppCode() {
        Context context = getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static Activity getTopactivity() {
        // Null when BaseApplication has not been created or no screen is on its stack.
        return BaseApplication.getApplication() == null ? null : BaseApplication.getApplication().currentActivity();
    }
}
