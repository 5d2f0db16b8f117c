/*
 * Static helpers that read application metadata, the installed version name and the lowercased
 * device manufacturer.
 */
package com.lanvitor.mars.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class AppUtil {

    /**
     * 读取AndroidManifest.xml文件中Application的Meta Value
     *
     * @param metaKey meta的Key
     * @return meta中的value
     */
    public static String readMetaValue(String metaKey) {
        // Always returns a non-null string. A missing key, a null value or any exception leaves
        // the empty default. Otherwise the value's toString() is returned, so an integer meta
        // value 3 comes back as "3".
        String metaValue = "";//默认值
        String value = "";
        try {
            Object data = AppInstance.INFO_INSTANCE.metaData.get( metaKey);
            if (data != null) {
                value = data.toString();
            } else {
                value = null;
            }
        } catch (Exception e) {
        }
        if (value != null) {
            metaValue = value;
        }
        return metaValue;
    }




    /**
     * 获取当前版本号
     *
     * @return 版本号
     */

    public static String versionName(Application context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            // Returns null when the package cannot be found, because the exception is only
            // printed.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * xiaomi、huawei、meizu、oppo
     */
    public static String getProp(){
        String name = "";
        // A null or empty manufacturer yields an empty string; otherwise the value is lowercased,
        // so "ABC" becomes "abc".
        String manufacturer=Build.MANUFACTURER;
        if(null != manufacturer && manufacturer.length()>0){
            name = manufacturer.toLowerCase();
            Log.i("manufacturer", "initView: "+name);
        }
        return name;
    }


}
