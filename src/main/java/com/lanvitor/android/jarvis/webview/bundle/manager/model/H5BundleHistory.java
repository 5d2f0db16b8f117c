/*
 * Filled by Gson from the hub's history list; changeBundleVersion reads name, version, env, branch
 * and url.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.model;

/**
 * A version of an H5 module that the hub holds; its zip is at url.
 */
public class H5BundleHistory {
    public String name;
    public String version;
    public String env;
    public String branch;
    public String createdAt;
    public String url;
}
