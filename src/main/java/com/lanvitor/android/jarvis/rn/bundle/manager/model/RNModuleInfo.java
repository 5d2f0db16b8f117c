/*
 * Plain record for one installed bundle version, with its folder, file and channel.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One version of a bundle; pathname (also dirPath) is its folder, filePath its bundle file,
 * branch the channel it came from (the hub's env or "asset").
 */
public class RNModuleInfo {
    public String name;
    public String version;
    public String pathname;
    public String branch;
    public String fileType;
    public String dirPath;
    public String filePath;
    /**
     * Starts as an empty list, never null unless set so.
     */
    public List<String> hosts = new ArrayList<>();
}
