/*
 * Wraps a PluginInfo from the server list, and its lifecycle and click methods do nothing;
 * PluginCenter finds these entries by their type and replaces them on each server load.
 */
package com.lanvitor.watchdog.service.helper;

import android.content.Context;
import android.view.View;

import com.lanvitor.watchdog.service.data.PluginInfo;

/**
 * A plugin that the plugin server lists: a page that the menu opens by its route (protocol).
 */
public class H5Plugin implements Plugin {
    private final PluginInfo mPluginInfo;

    public H5Plugin(PluginInfo pluginInfo) {
        mPluginInfo = pluginInfo;
    }

    @Override
    public PluginInfo getPlugininfo() {
        return mPluginInfo;
    }

    @Override
    public void onPluginClick(View view) {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }
}
