/*
 * Registers the header configuration screen as a debug-tool plugin. A single enum instance
 * supplies the plugin's display info and, when clicked, opens HttpHeaderActivity.
 */
package com.lanvitor.mars.http_header_plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanvitor.watchdog.service.data.PluginInfo;
import com.lanvitor.watchdog.service.helper.Plugin;

public enum HttpHeaderPlugin implements Plugin {

  INSTANCE;

  @Override
  public PluginInfo getPlugininfo() {
    return new PluginInfo(
      "多环境请求头配置",
      "调试工具",
      null, null, null, null, null);
  }

  @Override
  public void onCreate(Context appContext) {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onPluginClick(View v) {
    Intent intent = new Intent(v.getContext(), HttpHeaderActivity.class);
    // Needed because the view's context may not be an Activity, and starting an activity from a
    // non-Activity context requires a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    v.getContext().startActivity(intent);
  }

}
