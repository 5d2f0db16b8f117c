/*
 * A card stores its category name in type and a mutable plugin list that PluginCenter adds to and
 * removes from directly.
 */
package com.lanvitor.watchdog.service.data;

import com.lanvitor.watchdog.service.helper.Plugin;

import java.util.ArrayList;

/**
 * One card of the plugin menu: the plugins of one category.
 */
public class PluginCollectionVO {
    public String type;
    public ArrayList<Plugin> plugins = new ArrayList<>();

    public PluginCollectionVO(String type) {
        this.type = type;
    }
}
