package com.lanvitor.watchdog.service.data;

public class PluginInfo {

    private String pluginName;

    public String getPluginName() {
        return pluginName;
    }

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
