/*
 * Watchdog plugin that exposes the container debug screen as an entry named in its plugin info.
 * Clicking it opens JarvisDebugActivity from the clicked view's context; the create and destroy
 * hooks do nothing.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.debugplugin;

import android.content.Context;
import android.view.View;

import com.lanvitor.android.sdk.jarvis.debug.tool.ui.JarvisDebugActivity;
import com.lanvitor.watchdog.service.data.PluginInfo;
import com.lanvitor.watchdog.service.helper.Plugin;

public class JarvisDebugPlugin implements Plugin {

    @Override
    public PluginInfo getPlugininfo() {
        return new PluginInfo.Builder().pluginName("容器调试").build();
    }

    @Override
    public void onPluginClick(View view) {
        // Opens the Activity directly, so JarvisDebugTool's init check is not applied here.
        JarvisDebugActivity.startActivity(view.getContext());
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        //暂无资源回收
    }
}
