/*
 * Registers two routes on MainActivity.MainActivityReceiver, "open" and "openWithReLogin", neither
 * declaring parameters. Each invoke reads only the Context from the map's null key, calls
 * startMainActivity or startMainActivityWhenReLogin respectively, and returns void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.mars.ui.MainActivity;

import java.util.List;
import java.util.Map;

class RouteModules$$main extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = MainActivity.MainActivityReceiver.class;
        // ParamInfo[0] declares no keys, and invoke reads none besides the null key, so even
        // "__RouterId__" is ignored.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[0]
        ) {
            @Override
            public Object invoke(Map<String, Object> input) {

                MainActivity.MainActivityReceiver.startMainActivity( (Context) input.get(null));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
        moduleTag = MainActivity.MainActivityReceiver.class;
        // Same shape as the open entry; only the route name and the target method differ, so
        // callers select the behaviour by name alone.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "openWithReLogin",
                new MethodInfo.ParamInfo[0]
        ) {
            @Override
            public Object invoke(Map<String, Object> input) {

                MainActivity.MainActivityReceiver.startMainActivityWhenReLogin( (Context) input.get(null));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
