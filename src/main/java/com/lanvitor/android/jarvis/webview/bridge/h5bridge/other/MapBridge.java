/*
 * Opens a keyword place search in an installed map app. It tries a first map package and then a
 * second, each with its own URI scheme, and shows a toast when neither is installed or the launch
 * throws. No result is returned to JavaScript.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.MapBean;
import com.lanvitor.android.jarvis.webview.bridge.util.PackageUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

public class MapBridge extends JarvisWebviewJsBridge<MapBean, Void> {
    private static final String MAP_BRIDGE = "MapBridge";

    @Override
    public void onTriggered(JarvisWebviewFragment jarvisWebviewFragment, String arg, MapBean mapBean, JsToNativeCallBack<Void> jsToNativeCallBack) {

        Activity activity = jarvisWebviewFragment.getLifecycleActivity();
        if (activity == null) {
            return;
        }

        //是否已经安装地图
        String keyword = mapBean.getKeyword();
        Intent intent = new Intent();
        try {
            // The order of checks decides priority: when both apps are installed, only the first
            // is launched.
            if (PackageUtil.isApplicationInstalled(activity, "com.autonavi.minimap")) {
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                // The keyword is URI-encoded so spaces and non-ASCII text survive in the query,
                // e.g. "gas station" becomes "gas%20station".
                intent.setData(Uri.parse(String.format("androidamap://poi?sourceApplication=%1s&keywords=%2s&dev=0", "示例应用", Uri.encode(keyword))));
                intent.setPackage("com.autonavi.minimap");
                activity.startActivity(intent);
            } else if (PackageUtil.isApplicationInstalled(activity, "com.baidu.BaiduMap")) {
                // Unlike the first branch, only the data URI and target package are set here.
                intent.setData(Uri.parse(String.format("baidumap://map/place/search?query=%1s", Uri.encode(keyword))));
                intent.setPackage("com.baidu.BaiduMap");
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "检测到您未安装地图应用,请去应用市场下载地图应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A failed launch, such as no activity handling the URI, gets the same message as the
            // not-installed case.
            e.printStackTrace();
            Toast.makeText(activity, "检测到您未安装地图应用, 请去应用市场下载地图应用", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public String nameOfBridge() {
        return MAP_BRIDGE;
    }
}
