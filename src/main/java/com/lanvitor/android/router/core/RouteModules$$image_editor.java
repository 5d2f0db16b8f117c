/*
 * Registers one route, "open", that forwards the Context, the router id, the "medias" String and
 * the "index" Integer to ImageEditorRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.router.ImageEditorRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$image_editor extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = ImageEditorRouter.class;
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("medias", String.class, false),
                new MethodInfo.ParamInfo("index", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // medias is flagged false and index true. index is cast to Integer, so a caller
                // sending "2" as a String fails with ClassCastException, while omitting it passes
                // null.
                ImageEditorRouter.open( (Context) input.get(null), (Integer) input.get("__RouterId__"), (String) input.get("medias"), (Integer) input.get("index"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
