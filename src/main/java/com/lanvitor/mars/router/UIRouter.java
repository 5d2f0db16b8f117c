/*
 * Measures the status bar, title bar and bottom tab bar heights, converts them from pixels to dp,
 * and passes the map to the router callback registered under requestCode.
 */
package com.lanvitor.mars.router;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.mars.R;
import com.lanvitor.mars.utils.DensityUtil;
import com.lanvitor.mars.utils.NavigationBarUtil;
import com.lanvitor.mars.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面相关跳转
 */

public class UIRouter {


  /**
   * 布局相关
   */
  public static class BarHeight {
    /**
     * 回传状态栏、标题栏、底部栏高度（dp）
     */
    public static void get(Context context, int requestCode) {
      Map<String, Object> results = new HashMap<>();
      results.put("statusBarHeight", DensityUtil.px2dip(context, StatusBarUtil.getStatusBarHeight(context)));
      results.put("titleBarHeight", DensityUtil.px2dip(context, context.getResources().getDimension(R.dimen.title_bar_height)));
      // The tab bar value is the tab_bar_height dimension plus the system navigation bar height.
      // Each is converted to dp separately before the two are added.
      results.put("tabBarHeight", DensityUtil.px2dip(context, context.getResources().getDimension(R.dimen.tab_bar_height))
              + DensityUtil.px2dip(context, NavigationBarUtil.getNavigationBarHeight(context)));
      Router.invokeCallback(requestCode, results);
    }
  }
}
