/*
 * Pairs each map app's display label with its Android package name; values() returns them in
 * declaration order.
 */
package com.lanvitor.mars.model;

/**
 * The map apps that thirdMap can open, in the order they are offered.
 */
public enum MapEnum {
    GAO_DE("高德地图", "com.autonavi.minimap"),
    BAI_DU("百度地图", "com.baidu.BaiduMap"),
    TEN_CENT("腾讯地图", "com.tencent.map");

    private final String name;
    /**
     * The Android application id of the map app, for example com.autonavi.minimap for GAO_DE.
     */
    private final String packageName;

    MapEnum(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
