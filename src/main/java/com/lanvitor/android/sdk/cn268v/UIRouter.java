/*
 * Gathers the status bar, title bar and tab bar heights in dip units and returns them as one map
 * through the router callback identified by the caller's code.
 */
package com.lanvitor.android.sdk.cn268v;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.utils.DensityUtil;
import com.lanvitor.mars.utils.NavigationBarUtil;
import com.lanvitor.mars.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * UI 相关数据获取
 */
public class UIRouter {

    public static class BarHeight {

        public static void get(Context context, int callBack) {
            Map<String, Object> result = new HashMap<>();
            result.put("statusBarHeight", DensityUtil.px2dip(context, StatusBarUtil.getStatusBarHeight(context)));
            result.put("titleBarHeight", DensityUtil.px2dip(context, context.getResources().getDimension(R.dimen.title_bar_height)));
            // The reported tab bar height is the dip value of the tab bar dimension plus the dip
            // value of the system navigation bar height, each converted on its own and then added.
            result.put("tabBarHeight", DensityUtil.px2dip(context, context.getResources().getDimension(R.dimen.tab_bar_height)) + DensityUtil.px2dip(context, NavigationBarUtil.getNavigationBarHeight(context)));
            Router.invokeCallback(callBack, result);
        }

    }
}
