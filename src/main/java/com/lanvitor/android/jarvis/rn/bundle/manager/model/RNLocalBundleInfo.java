/*
 * Plain data record pairing a bundle name with the version in use and every version known locally.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

import java.util.List;

/**
 * 本地bundle的信息
 */

public class RNLocalBundleInfo {
    public String name;
    public String currentVersion; //当前使用的版本
    public List<RNModuleInfo> versionList; //版本列表
}
