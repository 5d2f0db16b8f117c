/*
 * Opens a third-party app through its protocol URI when the given package is installed, and
 * otherwise opens the fallback web address in the system browser. Both paths start an activity
 * from the supplied context with a new-task flag.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * description:三方app跳转
 */
public class ThreeAppRouter {
  public static void open(final Context context, String protocol, String packageName, String fallbackUrl) {
    // An empty package name or protocol returns before the install check, so the fallback browser
    // is not opened in that case either.
    if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(protocol))
      return;
    if (OpenAppRouter.isAppInstalled(context, packageName)) {
      openApp(context, protocol);
    } else {
      openUrlBySystemBrowser(context, fallbackUrl);
    }
  }

  private static void openApp(Context context, final String url) {
    Intent intent = new Intent();
    Uri protocolUrl = Uri.parse(url);
    intent.setData(protocolUrl);
    // Starting an activity from a non-activity context, such as the application, requires
    // FLAG_ACTIVITY_NEW_TASK.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * 打开网址
   */
  public static void openUrlBySystemBrowser(Context activity, String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }
}
