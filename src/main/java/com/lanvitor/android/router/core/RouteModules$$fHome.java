/*
 * Registers no route methods; onAddMethods leaves the received list unchanged.
 */
package com.lanvitor.android.router.core;

import java.util.List;

class RouteModules$$fHome extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {

    }
}
