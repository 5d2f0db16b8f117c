/*
 * Registers DrivingLicenseResultActivity as an activity route of module kiriDrivingLicenseResult.
 */
package com.lanvitor.android.router.core;

/**
 * Route "open": the driving-licence result screen, with the camera's answer as its extras.
 */
class RouteModules$$kiriDrivingLicenseResult extends BaseModule {
    @Override
    protected void onAddMethods(java.util.List<MethodInfo> methods) {
        // No ParamInfo is passed, so the activity route declares no parameters.
        methods.addAll(ActivityMethodInfo.from(this, false, com.lanvitor.android.sdk.camera.plugin.result.DrivingLicenseResultActivity.class));
    }
}
