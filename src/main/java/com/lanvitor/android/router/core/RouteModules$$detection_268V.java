/*
 * Exposes the static entry points of DetectionRouter as named route methods. onAddMethods appends
 * one MethodInfo per operation to the list it receives, in the order copy, create, draft, reject,
 * confirm, cancel, getDeviceId. Each entry's invoke takes a Map of arguments, reads the Context
 * from the map's null key and the router id from "__RouterId__", and looks up every other value
 * under the name given in that entry's ParamInfo array. It then casts each value and forwards them
 * in a fixed order to one DetectionRouter method.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.cn268v.DetectionRouter;

import java.util.List;
import java.util.Map;

/**
 * Declared package-private and without fields, so each MethodInfo built here captures only this
 * instance and its own anonymous invoke body.
 */
class RouteModules$$detection_268V extends BaseModule {
    /**
     * Appends to the supplied list instead of returning a new one, so the caller owns the list and
     * sees the seven entries in the order they are added below.
     */
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        // Reassigned before every entry, though each entry in this file uses DetectionRouter as
        // its tag.
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = DetectionRouter.class;
        // The registered name "copy" differs from the target method copyDetection, so renaming
        // copyDetection leaves the route name unchanged while the call inside invoke must follow
        // it. The void.class passed here matches the void.class that invoke returns.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "copy",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("carId", String.class, false),
                new MethodInfo.ParamInfo("shopCode", String.class, false),
                new MethodInfo.ParamInfo("shopName", String.class, false),
                new MethodInfo.ParamInfo("testFlag", String.class, false),
                new MethodInfo.ParamInfo("reportType", String.class, false),
                new MethodInfo.ParamInfo("accessToken", String.class, false),
                new MethodInfo.ParamInfo("productId", String.class, false),
                new MethodInfo.ParamInfo("reportCode", String.class, false),
                new MethodInfo.ParamInfo("copyFlag", String.class, false)}) {
            // Keys not named below are ignored, and a key the caller left out yields null from
            // Map.get for that argument.
            @Override
            public Object invoke(Map<String, Object> input) {

                // The ParamInfo order above and the argument order here agree, so a new parameter
                // has to be added to both. A value of the wrong type under any key, e.g. an
                // Integer under "carId", fails with ClassCastException before copyDetection runs.
                DetectionRouter.copyDetection( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("carId"), (String) input.get("shopCode"), (String) input.get("shopName"), (String) input.get("testFlag"), (String) input.get("reportType"), (String) input.get("accessToken"), (String) input.get("productId"), (String) input.get("reportCode"), (String) input.get("copyFlag"));
                // Returns the void.class token instead of null, matching the return type given in
                // the constructor call.
                return void.class;
            }
        };
        // The anonymous subclass is complete before it is added, so each list entry keeps its own
        // invoke body even though the methodInfo variable is reused.
        mMethodInfo.add(methodInfo);
        moduleTag = DetectionRouter.class;
        // Declares eight leading parameters with flag false and nine vehicle fields, vin through
        // isUrgent, with flag true. isUrgent is the only one typed Integer, so a caller must send
        // an Integer, not a String such as "1".
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "create",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("carId", String.class, false),
                new MethodInfo.ParamInfo("shopCode", String.class, false),
                new MethodInfo.ParamInfo("shopName", String.class, false),
                new MethodInfo.ParamInfo("testFlag", String.class, false),
                new MethodInfo.ParamInfo("reportType", String.class, false),
                new MethodInfo.ParamInfo("accessToken", String.class, false),
                new MethodInfo.ParamInfo("productId", String.class, false),
                new MethodInfo.ParamInfo("vin", String.class, true),
                new MethodInfo.ParamInfo("licenseModel", String.class, true),
                new MethodInfo.ParamInfo("carRegDate", String.class, true),
                new MethodInfo.ParamInfo("license", String.class, true),
                new MethodInfo.ParamInfo("carModelId", String.class, true),
                new MethodInfo.ParamInfo("carLocation", String.class, true),
                new MethodInfo.ParamInfo("engineNo", String.class, true),
                new MethodInfo.ParamInfo("mileage", String.class, true),
                new MethodInfo.ParamInfo("isUrgent", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // Passes the Context plus all seventeen declared values, eighteen arguments in
                // all. The Integer cast on isUrgent fails for a String value, while an absent key
                // passes null.
                DetectionRouter.createDetection( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("carId"), (String) input.get("shopCode"), (String) input.get("shopName"), (String) input.get("testFlag"), (String) input.get("reportType"), (String) input.get("accessToken"), (String) input.get("productId"), (String) input.get("vin"), (String) input.get("licenseModel"), (String) input.get("carRegDate"), (String) input.get("license"), (String) input.get("carModelId"), (String) input.get("carLocation"), (String) input.get("engineNo"), (String) input.get("mileage"), (Integer) input.get("isUrgent"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
        moduleTag = DetectionRouter.class;
        // Shares copy's first seven parameters, through accessToken, but ends with reportCode
        // alone instead of productId, reportCode and copyFlag.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "draft",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("carId", String.class, false),
                new MethodInfo.ParamInfo("shopCode", String.class, false),
                new MethodInfo.ParamInfo("shopName", String.class, false),
                new MethodInfo.ParamInfo("testFlag", String.class, false),
                new MethodInfo.ParamInfo("reportType", String.class, false),
                new MethodInfo.ParamInfo("accessToken", String.class, false),
                new MethodInfo.ParamInfo("reportCode", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // Maps the route "draft" to draftReport, so the route name and the Java method
                // name are kept in step by hand.
                DetectionRouter.draftReport( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("carId"), (String) input.get("shopCode"), (String) input.get("shopName"), (String) input.get("testFlag"), (String) input.get("reportType"), (String) input.get("accessToken"), (String) input.get("reportCode"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
        moduleTag = DetectionRouter.class;
        // Same parameters as draft, with rejectType added last.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "reject",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("carId", String.class, false),
                new MethodInfo.ParamInfo("shopCode", String.class, false),
                new MethodInfo.ParamInfo("shopName", String.class, false),
                new MethodInfo.ParamInfo("testFlag", String.class, false),
                new MethodInfo.ParamInfo("reportType", String.class, false),
                new MethodInfo.ParamInfo("accessToken", String.class, false),
                new MethodInfo.ParamInfo("reportCode", String.class, false),
                new MethodInfo.ParamInfo("rejectType", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // rejectType is forwarded as received; this method checks none of the values it
                // passes on.
                DetectionRouter.rejectReport( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("carId"), (String) input.get("shopCode"), (String) input.get("shopName"), (String) input.get("testFlag"), (String) input.get("reportType"), (String) input.get("accessToken"), (String) input.get("reportCode"), (String) input.get("rejectType"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
        moduleTag = DetectionRouter.class;
        // Like reject, but the ninth parameter is reportH5URL. String keys are case-sensitive, so
        // a caller sending "reportH5Url" would pass null here.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "confirm",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("carId", String.class, false),
                new MethodInfo.ParamInfo("shopCode", String.class, false),
                new MethodInfo.ParamInfo("shopName", String.class, false),
                new MethodInfo.ParamInfo("testFlag", String.class, false),
                new MethodInfo.ParamInfo("reportType", String.class, false),
                new MethodInfo.ParamInfo("accessToken", String.class, false),
                new MethodInfo.ParamInfo("reportCode", String.class, false),
                new MethodInfo.ParamInfo("reportH5URL", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                DetectionRouter.confirmReport( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("carId"), (String) input.get("shopCode"), (String) input.get("shopName"), (String) input.get("testFlag"), (String) input.get("reportType"), (String) input.get("accessToken"), (String) input.get("reportCode"), (String) input.get("reportH5URL"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
        moduleTag = DetectionRouter.class;
        // Declares exactly the same eight parameters as draft; only the target method differs.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "cancel",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("carId", String.class, false),
                new MethodInfo.ParamInfo("shopCode", String.class, false),
                new MethodInfo.ParamInfo("shopName", String.class, false),
                new MethodInfo.ParamInfo("testFlag", String.class, false),
                new MethodInfo.ParamInfo("reportType", String.class, false),
                new MethodInfo.ParamInfo("accessToken", String.class, false),
                new MethodInfo.ParamInfo("reportCode", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // Uses the same argument order as the draftReport call.
                DetectionRouter.cancelDetection( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("carId"), (String) input.get("shopCode"), (String) input.get("shopName"), (String) input.get("testFlag"), (String) input.get("reportType"), (String) input.get("accessToken"), (String) input.get("reportCode"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
        moduleTag = DetectionRouter.class;
        // Declares only the router id, so invoke reads nothing but the Context and "__RouterId__"
        // from the map.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "getDeviceId",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // Any value getDeviceId returns is discarded here, because invoke yields
                // void.class.
                DetectionRouter.getDeviceId( (Context) input.get(null), (Integer) input.get("__RouterId__"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
