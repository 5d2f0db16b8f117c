/*
 * Registers one route, "open", that gathers the protocol parameters into a single Map and hands it
 * to VehicleRegistrationCertificateResultRouter.open, together with the Context and router id.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.camera.plugin.registration.VehicleRegistrationCertificateResultRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$kirinRegistrationResult extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = VehicleRegistrationCertificateResultRouter.class;
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("_AllParams_", Map.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> input) {
                // Builds the Map with Utils.allProtocolParams and writes it into the caller's
                // input under "_AllParams_" before the next line reads it back. This replaces any
                // value the caller put there and changes the caller's map.
                input.put("_AllParams_", Utils.allProtocolParams(input));
                VehicleRegistrationCertificateResultRouter.open( (Context) input.get(null), (Integer) input.get("__RouterId__"), (Map)input.get("_AllParams_"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
