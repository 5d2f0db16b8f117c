/*
 * A bundle's name and version, fixed at construction and only read after that; requireBundleList
 * hands back lists of these.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model;

public class ToolsBundleModel {

    private String name;
    private String version;

    public ToolsBundleModel(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
