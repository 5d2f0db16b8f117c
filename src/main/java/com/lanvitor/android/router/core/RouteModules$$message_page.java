/*
 * Registers MsgActivity by adding every MethodInfo that ActivityMethodInfo.from builds for it,
 * rather than listing methods by hand.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.msg.MsgActivity;

import java.util.List;

class RouteModules$$message_page extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.addAll(ActivityMethodInfo.from(this, false, MsgActivity.class));
    }
}
