/*
 * Registers MsgActivity as an activity route of module msgCenterTab with two optional String
 * parameters, type and title, which the route's param parser converts to text.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.mars.msg.MsgActivity;

import java.util.List;

/**
 * The link of a message type's entry (MsgCenterManagerRouter): the message page showing that type.
 */
class RouteModules$$msgCenterTab extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> infoList) {
        infoList.addAll(ActivityMethodInfo.from(this, false, MsgActivity.class,
                new MethodInfo.ParamInfo("type", String.class, true),
                new MethodInfo.ParamInfo("title", String.class, true)));
    }
}
