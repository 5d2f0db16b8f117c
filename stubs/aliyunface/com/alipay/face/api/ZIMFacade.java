/*
 * Stand-in for the Aliyun ZIM face SDK (a face verification service, not served). getMetaInfos
 * describes this device as JSON. No face is scanned: verify answers 1001 (system error) before
 * install, else the code that setVerifyCode last set, by default 1003 (user cancelled).
 */
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {

    private static boolean installed;
    private static int verifyCode = 1003;

    private final Context context;

    ZIMFacade(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
        installed = true;
    }

    public static void installIPv6(Context context) {
        installed = true;
    }

    /** The outcome of the next verifications, as a finished face scan would report it. */
    public static void setVerifyCode(int code) {
        verifyCode = code;
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("deviceType", "android");
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("deviceModel", Build.MODEL);
            meta.put("appName", context.getPackageName());
            meta.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            // the fields gathered so far
        }
        return meta.toString();
    }

    /**
     * The callback runs at once on the calling thread, before verify returns, whereas the SDK
     * calls it only after its face scan screen finishes.
     */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        if (!installed || TextUtils.isEmpty(certifyId)) {
            response.code = 1001;
            response.reason = installed ? "certifyId missing" : "not installed";
        } else {
            response.code = verifyCode;
        }
        callback.response(response);
    }
}
