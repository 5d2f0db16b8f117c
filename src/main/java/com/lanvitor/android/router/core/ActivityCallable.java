package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * What a screen route parses to.
 */
public class ActivityCallable extends RouteCallable {

    ActivityCallable(List<MethodInfo> methods, List<Map<String, Object>> arguments) {
        super(methods, arguments);
    }

    /** Starts the screen and returns the callback id that it answers under. */
    public int callForCallbackId(Context context) {
        return call(context);
    }
}
