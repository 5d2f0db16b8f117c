/*
 * Registers one route entry "open" on ShareOpenRouter. It takes thirty-two share settings plus the
 * router id from the parameter map and passes them by position in a single call to
 * ShareOpenRouter.openShareModule. invoke casts each value to the class declared in its ParamInfo
 * and casts the calling context to Activity. Every setting other than the router id is declared
 * with true as the third ParamInfo argument.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.pureshare.open.ShareOpenRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$shareHandler extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // channels and operations are declared with the raw java.util.List class, so the cast in
        // invoke checks only that the value is a List and not its element type. minSalePrice and
        // minInstallment are declared as String, so a numeric map value for either throws
        // ClassCastException. Each name here is repeated as a string literal in invoke, and both
        // copies must stay identical.
        _methods.add(new MethodInfo(this, ShareOpenRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("isTitleHidden", java.lang.Boolean.class, true),
                        new MethodInfo.ParamInfo("channels", java.util.List.class, true),
                        new MethodInfo.ParamInfo("operations", java.util.List.class, true),
                        new MethodInfo.ParamInfo("title", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("content", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("desc", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("url", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("shareURLString", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("image", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("thumbURLString", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("shareImageURLString", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("shareWeWorkImageURLString", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("carId", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("scene", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("carSeriseModel", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("carNum", java.lang.Integer.class, true),
                        new MethodInfo.ParamInfo("platform", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("miniProgramProps", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("prefix", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("installmentParams", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("extraData", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("carType", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("minSalePrice", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("minInstallment", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("attr", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("isSyncChannel", java.lang.Boolean.class, true),
                        new MethodInfo.ParamInfo("control", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("burySource", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("dyStatusCode", java.lang.Double.class, true),
                        new MethodInfo.ParamInfo("jumpLink", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("copyUrl", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("text", java.lang.String.class, true)
                }) {

            // Each cast is exact. dyStatusCode must be a Double, so a status of 200 stored as an
            // Integer throws ClassCastException, while 200.0 as a Double passes. carNum is the
            // reverse case and must be an Integer. Keys missing from the map give null, which
            // every cast accepts. Because arguments are passed by position, a new parameter needs
            // a ParamInfo here, a read in this call at the position the target signature expects,
            // and a matching key string.
            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                ShareOpenRouter.openShareModule(((android.app.Activity) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.Boolean) _params.get("isTitleHidden")),
                        ((java.util.List) _params.get("channels")),
                        ((java.util.List) _params.get("operations")),
                        ((java.lang.String) _params.get("title")),
                        ((java.lang.String) _params.get("content")),
                        ((java.lang.String) _params.get("desc")),
                        ((java.lang.String) _params.get("url")),
                        ((java.lang.String) _params.get("shareURLString")),
                        ((java.lang.String) _params.get("image")),
                        ((java.lang.String) _params.get("thumbURLString")),
                        ((java.lang.String) _params.get("shareImageURLString")),
                        ((java.lang.String) _params.get("shareWeWorkImageURLString")),
                        ((java.lang.String) _params.get("carId")),
                        ((java.lang.String) _params.get("scene")),
                        ((java.lang.String) _params.get("carSeriseModel")),
                        ((java.lang.Integer) _params.get("carNum")),
                        ((java.lang.String) _params.get("platform")),
                        ((java.lang.String) _params.get("miniProgramProps")),
                        ((java.lang.String) _params.get("prefix")),
                        ((java.lang.String) _params.get("installmentParams")),
                        ((java.lang.String) _params.get("extraData")),
                        ((java.lang.String) _params.get("carType")),
                        ((java.lang.String) _params.get("minSalePrice")),
                        ((java.lang.String) _params.get("minInstallment")),
                        ((java.lang.String) _params.get("attr")),
                        ((java.lang.Boolean) _params.get("isSyncChannel")),
                        ((java.lang.String) _params.get("control")),
                        ((java.lang.String) _params.get("burySource")),
                        ((java.lang.Double) _params.get("dyStatusCode")),
                        ((java.lang.String) _params.get("jumpLink")),
                        ((java.lang.String) _params.get("copyUrl")),
                        ((java.lang.String) _params.get("text")));
                // openShareModule returns nothing, so invoke returns the void.class token that
                // matches the declared return type.
                return void.class;
            }

        });
    }

}
