/*
 * Registers two route entries without parameters, "qrScan" and "home", on OpenWechatRouter. Each
 * invoke passes only the calling context, cast to Activity, to the static method of the same name.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.sdk.shareaction.open.OpenWechatRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$openWechat extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // The ParamInfo array is empty, so invoke reads nothing from the map beyond the null-key
        // context.
        _methods.add(new MethodInfo(this, OpenWechatRouter.class, false, void.class, "qrScan", new MethodInfo.ParamInfo[]{
        }) {

            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                OpenWechatRouter.qrScan(((android.app.Activity) _params.get(null)));
                return void.class;
            }

        });
        _methods.add(new MethodInfo(this, OpenWechatRouter.class, false, void.class, "home", new MethodInfo.ParamInfo[]{
        }) {

            @Override
            public Object invoke(Map<String, Object> _params) {
                // As in qrScan, a context that is not an Activity throws ClassCastException at
                // this cast.
                OpenWechatRouter.home(((android.app.Activity) _params.get(null)));
                return void.class;
            }

        });
    }

}
