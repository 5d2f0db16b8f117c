/*
 * Finds which MapEnum map apps are installed and shows a named point either in a chosen map app,
 * through its URI scheme, or on the Amap web page in whatever app handles the view intent.
 */
package com.lanvitor.mars.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanvitor.mars.model.MapEnum;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {


    /**
     * Collects the names of all installed packages first. It then keeps, in enum declaration
     * order, each MapEnum whose package name is among them. The result is empty if none are
     * installed.
     */
    public static List<MapEnum> installedMaps(Context context) {

        List<MapEnum> ans = new ArrayList<>();


        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);

        List<String> packages = new ArrayList<>();
        if (packageInfoList != null) {
            for (PackageInfo info : packageInfoList) {
                packages.add(info.packageName);
            }
        }

        for (int i = 0; i < MapEnum.values().length; i++) {
            if (packages.contains(MapEnum.values()[i].getPackageName())) {
                ans.add(MapEnum.values()[i]);
            }
        }

        return ans;
    }

    /**
     * The name is URL-encoded and the coordinates are inserted as given. The Amap URI takes lat
     * before lon, and the other two take "lat,lng". Any other enum value opens nothing. Each
     * intent is bound to the app's package, so that app has to be installed.
     */
    public static void openMap(Context context, MapEnum map, String start, String lng, String lat) {
        if (map == MapEnum.GAO_DE) {
            // 高德
            String url = "androidamap://viewMap?sourceApplication=com.lanvitor.mars&poiname=%s&lat=%s&lon=%s&dev=0";
            String finalUrl = String.format(url, Uri.encode(start), lat, lng);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(MapEnum.GAO_DE.getPackageName());
            intent.setData(Uri.parse(finalUrl));
            context.startActivity(intent);
        }
        else if (map == MapEnum.BAI_DU) {
            // 百度
            String url = "baidumap://map/marker?location=%s,%s&title=%s&content=%s&coord_type=gcj02&src=com.lanvitor.mars";
            String finalUrl = String.format(url, lat, lng, Uri.encode(start), Uri.encode(start));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(MapEnum.BAI_DU.getPackageName());
            intent.setData(Uri.parse(finalUrl));
            context.startActivity(intent);
        }
        else if (map == MapEnum.TEN_CENT) {
            // 腾讯
            String url = "qqmap://map/marker?marker=coord:%s,%s;title:%s;addr=%s&referer=YOUR_TENCENT_MAP_KEY";
            String finalUrl = String.format(url, lat, lng, Uri.encode(start), Uri.encode(start));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(MapEnum.TEN_CENT.getPackageName());
            intent.setData(Uri.parse(finalUrl));
            context.startActivity(intent);
        }
    }

    /**
     * Sets no package, so the web page opens in any app that handles the URL. Here the position is
     * given as "lng,lat", the reverse of the app schemes.
     */
    public static void openGaodeH5(Context context, String address, String lng, String lat) {
        // 高德网页版
        String url = "https://uri.amap.com/marker?position=%s,%s&name=%s&src=com.lanvitor.mars";
        String finalUrl = String.format(url, lng, lat, Uri.encode(address));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(finalUrl));
        context.startActivity(intent);
    }

}
