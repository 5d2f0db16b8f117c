/*
 * Registers two routed calls on LBQRouterUtils: one opens a share view and one opens a document.
 * Each invoke override reads its named values, plus the Context under the map's null key, and
 * forwards them by position.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.android.sdk.utils.LBQRouterUtils;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168OpenPage extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // Here __RouterId__ comes last, both in the ParamInfo array and in the openShareView call.
        // Routes elsewhere list it first, so the two orders must be kept matching by hand.
        list.add(new MethodInfo(this, LBQRouterUtils.class,
                false, void.class, "openShareView",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("shareTitle", String.class, true),
                        new MethodInfo.ParamInfo("shareUrl", String.class, true),
                        new MethodInfo.ParamInfo("shareImg", String.class, true),
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                LBQRouterUtils.openShareView((Context) map.get(null), (String) map.get("shareTitle"), (String) map.get("shareUrl"), (String) map.get("shareImg"), (Integer) map.get("__RouterId__"));
                return void.class;
            }
        });
        // openDocument takes no __RouterId__, so this route declares only four strings. isClick is
        // passed through as a String, not a boolean.
        list.add(new MethodInfo(this, LBQRouterUtils.class,
                false, void.class, "openDocument",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("filePath", String.class, true),
                        new MethodInfo.ParamInfo("isClick", String.class, true),
                        new MethodInfo.ParamInfo("title", String.class, true),
                        new MethodInfo.ParamInfo("lang", String.class, true)
                }) {
            @Override
            public Object invoke(Map<String, Object> map) {
                LBQRouterUtils.openDocument((Context) map.get(null), (String) map.get("filePath"), (String) map.get("isClick"), (String) map.get("title"), (String) map.get("lang"));
                return void.class;
            }
        });
    }
}
