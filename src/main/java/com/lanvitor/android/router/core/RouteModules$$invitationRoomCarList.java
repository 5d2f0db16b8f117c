/*
 * Supplies method entries built from RoomCarListActivity to the list the base module passes in.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.RoomCarListActivity;

import java.util.List;

class RouteModules$$invitationRoomCarList extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // The flag is false here, as in the other modules.
        methods.addAll(ActivityMethodInfo.from(this, false, RoomCarListActivity.class));
    }
}
