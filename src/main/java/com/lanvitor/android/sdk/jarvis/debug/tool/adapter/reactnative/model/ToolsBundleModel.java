package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model;

public class ToolsBundleModel {

    private String name;
    private String version;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
