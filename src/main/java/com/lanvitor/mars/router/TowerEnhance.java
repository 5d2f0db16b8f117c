/*
 * Registers an activity lifecycle callback, at most once per process. The callback reads
 * status-bar options from the URL of every newly created MarsWebViewActivity and applies them
 * through setStatusBar. setStatusBar attaches an AndroidBug5497Workaround to the activity's
 * refresh view, makes the status bar transparent, and picks the status-bar mode and navigation-bar
 * colour. It then shows or hides the title bar. Workarounds stay in a static map keyed by activity
 * until that activity is destroyed.
 */
package com.lanvitor.mars.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.android.jarvis.webview.navigation.util.StatusBarUtil;
import com.lanvitor.android.jarvis.webview.util.AndroidBug5497Workaround;
import com.lanvitor.android.sdk.eldorado.monitoring.Monitoring;
import com.lanvitor.mars.App;
import com.lanvitor.mars.R;
import com.lanvitor.mars.sdk.webview.ui.MarsWebViewActivity;

import java.util.WeakHashMap;

/**
 * tower的增强功能。</br>
 * 1.修复Activity设置状态栏造成的键盘遮挡问题</br>
 * 2.修复设置透明状态栏后无法设置黑色状态栏以及导航栏颜色的问题</br>
 */
public class TowerEnhance {

  /**
   * key：Activity
   * value：为修复该Activity的对象，里面有界面和上下文引用
   */
  private static WeakHashMap<Activity, AndroidBug5497Workaround> statusBarFixMap = new WeakHashMap<>();
  /**
   * Set by the first apply call, so later calls return early and the callbacks are never
   * registered twice.
   */
  private static boolean applied;

  /**
   * 给软件设置tower增强功能
   */
  public static void apply(App app) {
    if (applied) return;
    applied = true;

    app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {

      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        // Exceptions from the steps below are printed and reported to Monitoring, so they do not
        // propagate out of activity creation.
        try {
          Application.ActivityLifecycleCallbacks.super.onActivityPostCreated(activity, savedInstanceState);

          //只处理MarsWebViewActivity
          if (!(activity instanceof MarsWebViewActivity)) {
            return;
          }
          Intent intent = activity.getIntent();
          String url = intent.getStringExtra("url");
          // The "url" extra is used first, and "Tower_EXTRA_URL" only when the first is empty.
          // With neither extra, the activity is left unchanged.
          if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("Tower_EXTRA_URL");
          }
          if (TextUtils.isEmpty(url)) {
            return;
          }
          Uri parseUrl = Uri.parse(url);

          String param_transparentStatusBar = parseUrl.getQueryParameter("towerTransparentStatusBar");
          String param_darkStatusBarColor = parseUrl.getQueryParameter("towerDarkStatusBarColor");
          String param_hideNavBar = parseUrl.getQueryParameter("towerHideNavBar");

          // Only the presence of towerTransparentStatusBar enables the handling. Its value is
          // never read, so "0" and "1" behave the same.
          if (TextUtils.isEmpty(param_transparentStatusBar)) {
            return;
          }

          // The other two flags are presence tests as well. For
          // "?towerTransparentStatusBar=1&towerHideNavBar=false", darkColor is false and
          // hideNavBar is true, because "false" is a non-empty string. Both booleans are non-null
          // here, so setStatusBar's intent-extra fallback is not reached from this path.
          setStatusBar(activity,
                  !TextUtils.isEmpty(param_darkStatusBarColor),
                  !TextUtils.isEmpty(param_hideNavBar), -1);

        } catch (Exception e) {
          e.printStackTrace();
          Monitoring.captureError("TowerEnhance-onActivityPostCreated", e, null);
        }
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        // Calls detachContext on the activity's workaround and drops its entry, so the map no
        // longer holds the destroyed activity.
        if (statusBarFixMap.containsKey(activity)) {
          AndroidBug5497Workaround remove = statusBarFixMap.remove(activity);
          if (remove != null) {
            remove.detachContext();
          }
        }
      }
    });
  }


  /**
   * 修复软件盘布局和设置状态栏颜色
   *
   * @param darkColor true:状态栏设置为深色
   * @param hideNavBar true:隐藏标题栏
   */
  public static void setStatusBar(Context activity,Boolean darkColor,Boolean hideNavBar,int code){
    //只处理MarsWebViewActivity
    if (!(activity instanceof MarsWebViewActivity)) {
      return;
    }

    Activity realActivity = (Activity) activity;

    // Only the first call for an activity creates a workaround, bound to the activity_webv_refresh
    // view. Repeated calls reuse it and only re-apply the colours and the title bar visibility.
    if (!statusBarFixMap.containsKey(realActivity)) {
      final AndroidBug5497Workaround androidBug5497Workaround = new AndroidBug5497Workaround(
              realActivity,
              realActivity.getWindow().getDecorView().findViewById(R.id.activity_webv_refresh)
      );
      statusBarFixMap.put(realActivity, androidBug5497Workaround);
    }

    StatusBarUtil.transparentStatusBar(realActivity);
    // True selects setStatusBarLightMode with a white navigation bar. False or null selects
    // setStatusBarDarkMode with a black navigation bar.
    if (darkColor != null && darkColor) {
      StatusBarUtil.setStatusBarLightMode(realActivity.getWindow());
      realActivity.getWindow().setNavigationBarColor(
              realActivity.getResources().getColor(android.R.color.white));
    } else {
      StatusBarUtil.setStatusBarDarkMode(realActivity.getWindow());
      realActivity.getWindow().setNavigationBarColor(
              realActivity.getResources().getColor(android.R.color.black));
    }
    // A null hideNavBar defers to the activity's "hideNavBar" boolean extra, which defaults to
    // false when absent.
    if (hideNavBar == null) {
      hideNavBar = realActivity.getIntent().getBooleanExtra("hideNavBar", false);
    }
    if (hideNavBar) {
      realActivity.getWindow().getDecorView().
              findViewById(R.id.activity_webv_titlebar).setVisibility(View.GONE);
    } else {
      realActivity.getWindow().getDecorView()
              .findViewById(R.id.activity_webv_titlebar).setVisibility(View.VISIBLE);
    }
  }
}
