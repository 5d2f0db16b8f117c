/*
 * On share completion, asks the router to parse the "shareResultGuideHandler" route with the
 * "open" action and "immediately" set to true. It calls the result with the engine's context only
 * when parsing did not return an ExceptionCallable. The callback reads "isShowing" from the result
 * map when the map is non-empty. Nothing runs when ShareEngine.getContext() is null.
 */
package com.lanvitor.android.sdk.shareaction.shareimp;

import androidx.collection.ArrayMap;

import com.lanvitor.android.router.core.Callable;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.ExceptionCallable;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.shareaction.ShareEngine;

import java.util.Map;

public class WechatShareActionImp extends DefaultActionImp {
    @Override
    public void onComplete() {
        if (ShareEngine.getContext() != null) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("immediately", true);
            Callable callable = Router.parse(RouteIntent.createWithParams("shareResultGuideHandler",
                    "open", params));
            // A callable of type ExceptionCallable is never invoked, so route parsing yields
            // either a call with the context or no action.
            if (!(callable instanceof ExceptionCallable)) {
                callable.call(ShareEngine.getContext(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> params) {
                        if (params != null && !params.isEmpty()) {
                            // The cast unboxes the value, so a non-empty result map without a
                            // Boolean under "isShowing" throws NullPointerException here.
                            boolean isShowing = (Boolean) params.get("isShowing");
                        }
                    }
                });
            }
        }
    }
}
