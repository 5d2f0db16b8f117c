/*
 * Registers two route entries on BitmapUtil.RouterUtil that both take a base64 string.
 * "saveToGallery" forwards the context, router id and base64 to RouterUtil.save, and
 * "shareToWeChat" also passes a destination string to RouterUtil.share. Each entry reads only its
 * own keys from the parameter map and returns void.class.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.pureshare.util.BitmapUtil;

import java.util.List;
import java.util.Map;

class RouteModules$$shareBase64 extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // The name registered here, saveToGallery, is independent of the method invoke calls,
        // which is save.
        _methods.add(new MethodInfo(this, BitmapUtil.RouterUtil.class, false, void.class, "saveToGallery",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("base64", java.lang.String.class, false)
                }) {

            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                BitmapUtil.RouterUtil.save(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.String) _params.get("base64")));
                return void.class;
            }

        });
        // All three parameters of this entry, including destination, are declared with false as
        // the third ParamInfo argument.
        _methods.add(new MethodInfo(this, BitmapUtil.RouterUtil.class, false, void.class, "shareToWeChat",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("base64", java.lang.String.class, false),
                        new MethodInfo.ParamInfo("destination", java.lang.String.class, false)
                }) {

            @Override
            public Object invoke(Map<String, Object> _params) {
                // Here the null-key value is cast only to Context, so any Context works, unlike
                // the entries that cast to Activity.
                BitmapUtil.RouterUtil.share(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")),
                        ((java.lang.String) _params.get("base64")),
                        ((java.lang.String) _params.get("destination")));
                return void.class;
            }

        });
    }

}
