/*
 * Registers routerTestScreen as a route that starts a plain Activity, taking an int count and a
 * String title. title, flagged true, is left out in RouterTest's optional-parameter check.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import java.util.List;

/**
 * A screen route for the tests: no screen module's Activity is in the build yet.
 */
class RouteModules$$routerTestScreen extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, Activity.class,
                new MethodInfo.ParamInfo("count", int.class, false),
                new MethodInfo.ParamInfo("title", String.class, true)));
    }
}
