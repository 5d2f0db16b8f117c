/*
 * Both routes need the Context and the callback id. Their result goes back through that id, not
 * through the void return of invoke.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.router.StorageRouter;

import java.util.List;
import java.util.Map;

/**
 * Registers routes "patch" and "get" of module storage on StorageRouter.
 */
class RouteModules$$storage extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this,
                StorageRouter.class,
                false,
                void.class,
                "patch",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("array", Map.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // array is declared as a raw Map and cast to Map<String, Object> without a check.
                // With the default param parser, a text value for it fails conversion before
                // invoke runs.
                StorageRouter.patch((Context) params.get(null), (Integer) params.get("__RouterId__"),
                        (Map<String, Object>) params.get("array"));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this,
                StorageRouter.class,
                false,
                void.class,
                "get",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("key", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // key is required and declared String. The default param parser turns a Number or
                // Boolean value into its text, so 5 arrives as "5".
                StorageRouter.get((Context) params.get(null), (Integer) params.get("__RouterId__"),
                        (String) params.get("key"));
                return void.class;
            }
        });
    }
}
