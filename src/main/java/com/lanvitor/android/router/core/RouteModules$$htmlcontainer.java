/*
 * Registers the route entries that ActivityMethodInfo.from builds for HtmlContainerActivity,
 * declaring url with flag false and isPdf and isGoWebBack with flag true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.android.sdk.ui.HtmlContainerActivity;

import java.util.List;

class RouteModules$$htmlcontainer extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        // Uses addAll because from returns a collection, not a single entry.
        mMethodInfo.addAll( ActivityMethodInfo.from(
                this,
                false,
                HtmlContainerActivity.class,
                new MethodInfo.ParamInfo("url", String.class, false),
                new MethodInfo.ParamInfo("isPdf", String.class, true),
                new MethodInfo.ParamInfo("isGoWebBack", String.class, true)));
    }
}
