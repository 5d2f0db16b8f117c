/*
 * Supplies method entries built from HistoryRoundListActivity to the list handed in by the base
 * module.
 */
package com.lanvitor.android.router.core;

import com.velvimex.cheyipaitrade.activitys.HistoryRoundListActivity;

import java.util.List;

class RouteModules$$historyRoundList extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Entries are appended after any already present.
        methods.addAll(ActivityMethodInfo.from(this, false, HistoryRoundListActivity.class));
    }
}
