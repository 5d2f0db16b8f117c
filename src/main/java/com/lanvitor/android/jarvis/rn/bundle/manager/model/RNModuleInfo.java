package com.lanvitor.android.jarvis.rn.bundle.manager.model;

/**
 * One version of a bundle.
 */
public class RNModuleInfo {
    public String name;
    public String version;
}
