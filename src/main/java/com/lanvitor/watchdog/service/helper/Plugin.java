/*
 * PluginCenter calls onCreate with the Application when registering a plugin, then lists it under
 * the category from getPlugininfo.
 */
package com.lanvitor.watchdog.service.helper;

import android.content.Context;
import android.view.View;

import com.lanvitor.watchdog.service.data.PluginInfo;

/**
 * An entry of the debug plugin centre.
 */
public interface Plugin {

    PluginInfo getPlugininfo();

    void onPluginClick(View view);

    void onCreate(Context context);

    void onDestroy();
}
