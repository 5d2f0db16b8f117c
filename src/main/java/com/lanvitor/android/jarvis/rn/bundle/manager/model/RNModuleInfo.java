package com.lanvitor.android.jarvis.rn.bundle.manager.model;

/**
 * One version of a bundle; pathname is its folder under the bundle root.
 */
public class RNModuleInfo {
    public String name;
    public String version;
    public String pathname;
}
