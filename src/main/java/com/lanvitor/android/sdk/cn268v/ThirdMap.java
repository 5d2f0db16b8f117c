package com.lanvitor.android.sdk.cn268v;

import android.content.Context;

import com.lanvitor.mars.model.MapEnum;
import com.lanvitor.android.sdk.cn268v.utils.MapUtil;

import java.util.List;

public class ThirdMap {

    /**
     * 打开第三方地图
     *
     * @param requestCode 请求码
     * @param lon         经度
     * @param lat         纬度
     * @param name        地址名称
     */
    public static void openThirdMap(Context context, final int requestCode, String lon, String lat, String name) {
        List<MapEnum> enumList = MapUtil.installedMaps(context);
        if (enumList.isEmpty()) {//没有任何地图便打开GaodeH5
            MapUtil.openGaodeH5(context, name, lon, lat);
        } else {
            // The first entry wins, and it follows MapEnum declaration order. With no known map
            // app installed, the Gaode web page opens in a browser instead.
            MapUtil.openMap(context, enumList.get(0), name, lon, lat);
        }
    }

}
