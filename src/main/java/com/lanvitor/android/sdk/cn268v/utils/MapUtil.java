/*
 * Finds which known map apps are installed and opens one of them, or a web map, to show a named
 * point. installedMaps matches installed package names against MapEnum's package names. openMap
 * builds an app-specific URI for each enum value and starts an ACTION_VIEW intent bound to that
 * app's package. openGaodeH5 starts an ACTION_VIEW intent on an https URI without setting a
 * package, so any handler may open it.
 */
package com.lanvitor.android.sdk.cn268v.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanvitor.mars.model.MapEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图相关
 */

public class MapUtil {

    /**
     * 获取已安装的地图软件列表
     *
     * @return 当前安装的所有地图应用列表
     */
    public static List<MapEnum> installedMaps(Context context) {
        List<MapEnum> enumList = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        // Package names are collected first so that each MapEnum value is checked with a list
        // lookup. If the package list is null, this list stays empty and the method returns an
        // empty list.
        List<String> packageNameList = new ArrayList<>();
        if (installedPackages != null) {
            for (PackageInfo info : installedPackages) {
                packageNameList.add(info.packageName); // 获取所有应用程序的包名，并放入List集合中
            }
        }
        // Results follow MapEnum declaration order, not install order, so a caller that takes the
        // first entry gets the earliest-declared map app that is installed.
        for (int i = 0; i < MapEnum.values().length; i++) {
            if (packageNameList.contains(MapEnum.values()[i].getPackageName())) {
                enumList.add(MapEnum.values()[i]);
            }
        }
        return enumList;
    }

    /**
     * 打开指定地图
     *
     * @param enums Map枚举
     * @param name  地址别称
     * @param lon   经度
     * @param lat   纬度
     */
    public static void openMap(Context context, MapEnum enums, String name, String lon, String lat) {
        // Only the name is URI-encoded; lon and lat go into the URI as given. An enum value other
        // than these three starts nothing.
        if (enums == MapEnum.GAO_DE) {
            String uriStr = String.format("androidamap://viewMap?sourceApplication=com.lanvitor.mars&poiname=%s&lat=%s&lon=%s&dev=0", Uri.encode(name), lat, lon);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(MapEnum.GAO_DE.getPackageName());
            intent.setData(Uri.parse(uriStr));
            context.startActivity(intent);
        } else if (enums == MapEnum.BAI_DU) {
            String uriStr = String.format("baidumap://map/marker?location=%s,%s&title=%s&content=%s&coord_type=gcj02&src=com.lanvitor.mars", lat, lon, Uri.encode(name), Uri.encode(name));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(MapEnum.BAI_DU.getPackageName());
            intent.setData(Uri.parse(uriStr));
            context.startActivity(intent);
        } else if (enums == MapEnum.TEN_CENT) {
            String uriStr = String.format("qqmap://map/marker?marker=coord:%s,%s;title:%s;addr=%s&referer=YOUR_TENCENT_MAP_KEY", lat, lon, Uri.encode(name), Uri.encode(name));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(MapEnum.TEN_CENT.getPackageName());
            intent.setData(Uri.parse(uriStr));
            context.startActivity(intent);
        }
    }

    /**
     * 打开高德H5
     * @param name 地址别称
     * @param lon 经度
     * @param lat 纬度
     */
    public static void openGaodeH5(Context context, String name, String lon, String lat){
        // Unlike the app URIs, position puts longitude first: lon "120.1" and lat "30.2" produce
        // position=120.1,30.2.
        String uriStr = String.format("https://uri.amap.com/marker?position=%s,%s&name=%s&src=com.lanvitor.mars", lon, lat, Uri.encode(name));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriStr));
        context.startActivity(intent);
    }
}
