/*
 * Registers two routes on ShareResultGuideOpenRouter whose route names differ from the Java
 * methods they call: "open" runs openShareGuideWindowModule and "openMini" runs
 * openMiniProgramWindow. Both take the Context, the callback id and an optional Boolean,
 * immediately.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.guidewindow.open.ShareResultGuideOpenRouter;

import java.util.List;
import java.util.Map;

/**
 * Route module for the windows after a share (called by the share engine, held by no module of the tree):
 * "open" asks whether to show the share guide, "openMini" the mini-program window.
 */
class RouteModules$$shareResultGuideHandler extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, ShareResultGuideOpenRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("immediately", Boolean.class, true)
                }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // The route name "open" is only the key that callers use. Renaming
                // openShareGuideWindowModule needs a change here, not in the urls that reach it.
                ShareResultGuideOpenRouter.openShareGuideWindowModule((Context) params.get(null),
                        (Integer) params.get("__RouterId__"), (Boolean) params.get("immediately"));
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, ShareResultGuideOpenRouter.class, false, void.class, "openMini",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("immediately", Boolean.class, true)
                }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // immediately is an optional Boolean. When the map holds no value for it, the cast
                // yields null, and the router receives null rather than false.
                ShareResultGuideOpenRouter.openMiniProgramWindow((Context) params.get(null),
                        (Integer) params.get("__RouterId__"), (Boolean) params.get("immediately"));
                return void.class;
            }
        });
    }
}
