/*
 * Reads the unsent measurement draft stored under the "connect_device_draft" key and holds two
 * static flags for the connect flow. isHistoryFilm reports whether any draft JSON is stored, and
 * draftDeviceType parses that JSON with Gson and returns the device type of its first entry, or -1
 * when no draft is stored.
 */
package com.velvimex.opencheck;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

public class FilmConnectUtils {
    //判断草稿箱中是否有没有上传得数据
    public static boolean isHistoryFilm(Context context) {
        // An empty or missing value counts as no draft.
        if (TextUtils.isEmpty(FilmDataSharedPrefersUtils.getValue(context, "connect_device_draft", ""))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Static flags shared across the whole process; they keep their values until code changes them
     * or the process ends.
     */
    public static boolean isClickChangeDevice = false;
    //是否第一次连接蓝牙
    public static boolean isDeviceFirstConnect = true;
    //查看草稿箱中的deviceType
    public static int draftDeviceType(Context context) {
        String connectedDeviceJson = FilmDataSharedPrefersUtils.getValue(context, "connect_device_draft", "");
        int deviceType = -1;
        if (!TextUtils.isEmpty(connectedDeviceJson)) {
            DraftFilmJsonBean draftFilmJsonBean = new Gson().fromJson(connectedDeviceJson, DraftFilmJsonBean.class);
            // Only the first draft entry decides the type; a draft with an empty list would throw
            // here.
            DraftFilmJsonBean.DraftFilmData infoBean = draftFilmJsonBean.getDraftFilmDataList().get(0);
            deviceType = infoBean.getDeviceType();
            Log.e("蓝牙====", "草稿第一个deviceType==" + deviceType);
        }
        return deviceType;

    }

}
