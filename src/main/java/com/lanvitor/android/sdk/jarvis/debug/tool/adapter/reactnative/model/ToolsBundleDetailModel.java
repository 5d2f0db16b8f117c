/*
 * Describes one version of a bundle for the debug tool. Name, version and branch come from the
 * constructor, which leaves state and createdAt null, and no setter changes any field.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model;

public class ToolsBundleDetailModel {

    private String name;
    private String version;
    private String state;
    private String branch;
    private String createdAt;

    public ToolsBundleDetailModel(String name, String version, String branch) {
        this.name = name;
        this.version = version;
        this.branch = branch;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getState() {
        return state;
    }

    public String getBranch() {
        return branch;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
