/*
 * Contributes method entries built from MyFocusLvActivity when the base module asks for them.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.MyFocusLvActivity;

import java.util.List;

class RouteModules$$focusList extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // addAll appends, so entries already in the list stay.
        methods.addAll(ActivityMethodInfo.from(this, false, MyFocusLvActivity.class));
    }
}
