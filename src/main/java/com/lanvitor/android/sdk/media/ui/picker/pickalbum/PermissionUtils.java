/*
 * Permission and camera checks for the picker. checkPermission collects every permission in the
 * list that is not yet granted and, if there are any, requests just those under the given code and
 * returns false, so the caller has to wait for the activity's permission result; otherwise it
 * returns true. isCameraCanUse probes the camera by opening it and round-tripping its parameters.
 */
package com.lanvitor.android.sdk.media.ui.picker.pickalbum;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {
    /**
     * 版本检测权限是否足够  
     * @param permission 请求的权限  
     * @param requestCode 请求权限码
     */  
    public static boolean checkPermission(Activity activity, String permission,int requestCode) {
       // Wraps the single permission in an array and uses the list form, so both overloads behave
       // the same.
       return checkPermission(activity, new String[]{permission}, requestCode);
    }

    /**
     *检测权限是否足够
     * @param permissionList 请求的权限
     * @param requestCode 请求权限码
     */
    public static boolean checkPermission(Activity activity, String[] permissionList,int requestCode) {
        // The check applies from 23 up. Below 23 this returns true without checking or
        // requesting anything.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {  
            ArrayList<String> permission = new ArrayList<String>();
            for (String item:permissionList){
                if (ContextCompat.checkSelfPermission(activity, item) != PackageManager.PERMISSION_GRANTED){
                    permission.add(item);
                }
            }

            // An empty list requests nothing and returns true. Example: asked for camera and
            // storage with only camera granted, only storage is requested and false is returned.
            if (permission.size() > 0){
                activity.requestPermissions(permission.toArray(new String[permission.size()]), requestCode);
                return false;
            }
        }
        return true;
    }
    

    
    public static boolean isCameraCanUse(){  
        boolean canUse =true;  
        Camera mCamera = null;  
        try
        {  
            // Camera.open() returns null when there is no back-facing camera; getParameters then
            // throws, which is caught and yields false.
            mCamera = Camera.open();  
            Camera.Parameters mParameters;  
            mParameters = mCamera.getParameters();  
            mCamera.setParameters(mParameters);  
        }catch(Exception e){  
            canUse =false;  
        }  
        // Released whether or not the probe succeeded, so the camera is not left held after the
        // check.
        if(mCamera != null){  
            mCamera.release();  
        }  
        return canUse;  
    }
}
