/*
 * A read-only value made either by the full constructor or by Builder, and read back through its
 * getters.
 */
package com.lanvitor.watchdog.service.data;

/**
 * What the plugin centre shows of a plugin: its name, the group (category) it is listed in, its
 * icon and, for H5 plugins, the route it opens.
 */
public class PluginInfo {

    private String pluginName;
    private String category;
    private String protocol;
    private String icon;

    private PluginInfo() {
    }

    public PluginInfo(String pluginName, String category, String description, String owner, String protocol, String icon, String extra) {
        this.pluginName = pluginName;
        this.category = category;
        this.protocol = protocol;
        this.icon = icon;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getCategory() {
        return category;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * build() returns the same instance every time, so builder calls made after build() still
     * change it, and fields the builder doesn't set stay null.
     */
    public static class Builder {

        private final PluginInfo info = new PluginInfo();

        public Builder pluginName(String pluginName) {
            info.pluginName = pluginName;
            return this;
        }

        public PluginInfo build() {
            return info;
        }
    }
}
