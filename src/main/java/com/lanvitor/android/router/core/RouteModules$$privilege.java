/*
 * Registers one route entry "get" declared on the nested class PrivilegeRouter.Privilege. Its
 * invoke forwards the calling context and router id to Privilege.openPrivilege.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.router.PrivilegeRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$privilege extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> _methods) {
        // The owner class given here is the nested Privilege class rather than PrivilegeRouter,
        // and the static call in invoke goes through that same nested class.
        _methods.add(new MethodInfo(this, PrivilegeRouter.Privilege.class, false, void.class, "get",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }) {

            @Override
            public Object invoke(Map<String, Object> _params) {
                // the null key holds the calling context
                PrivilegeRouter.Privilege.openPrivilege(((android.content.Context) _params.get(null)),
                        ((java.lang.Integer) _params.get("__RouterId__")));
                return void.class;
            }

        });
    }

}
