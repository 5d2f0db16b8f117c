/*
 * Turns a JSON string of mini program share settings into a MiniProgramData and always returns an
 * object. Empty input or JSON that fails to parse yields a default object. A JSONException after
 * parsing leaves the fields read so far set and the rest at their defaults.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

import android.text.TextUtils;

import com.lanvitor.android.sdk.pureshare.open.model.MiniProgramData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 小程序分享数据解析器
 * </pre>
 */

public class MiniProgramPropsParser {

    public static MiniProgramData safeParse(String miniProgramProps) {

        MiniProgramData miniProgramData = new MiniProgramData();

        if (!TextUtils.isEmpty(miniProgramProps)) {
            try {
                JSONObject data = new JSONObject(miniProgramProps);

                // Accepts both numeric and boolean forms. A value of 1 stays 1. If optInt gives 0
                // (the key is absent, 0, or a boolean such as true), optBoolean is tried, so true
                // becomes 1 and false or absent stays 0.
                miniProgramData.entranceOpenFlag = data.optInt("entranceOpenFlag", 0);
                if (miniProgramData.entranceOpenFlag == 0) {
                    miniProgramData.entranceOpenFlag = data.optBoolean("entranceOpenFlag", false) ? 1 : 0;
                }

                miniProgramData.miniProgramBindState = data.optInt("miniProgramBindState", 0);
                if (miniProgramData.miniProgramBindState == 0) {
                    miniProgramData.miniProgramBindState = data.optBoolean("miniProgramBindState", false) ? 1 : 0;
                }
                // optString returns "" for missing keys, so these fields end up as empty strings
                // rather than null.
                miniProgramData.miniTitle = data.optString("miniTitle");
                miniProgramData.miniDesc = data.optString("miniDesc");
                miniProgramData.miniURLString = data.optString("miniURLString");
                miniProgramData.path = data.optString("path");
                miniProgramData.userName = data.optString("userName");
                miniProgramData.hdImageURLString = data.optString("hdImageURLString");

                //测试小程序
                miniProgramData.miniProgramTest = data.optBoolean("miniProgramTest",false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return miniProgramData;
    }

}
