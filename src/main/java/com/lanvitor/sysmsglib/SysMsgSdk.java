package com.lanvitor.sysmsglib;

import android.text.TextUtils;

/**
 * Entry of the message centre SDK. The device takes part in the message centre under its push
 * registration id and the app key alias from login until logout.
 */
public class SysMsgSdk {

    /** What the host app tells the message centre. */
    public interface MsgSDKListener {
        String getUserId();
    }

    private static String sHost;
    private static MsgSDKListener sMsgSDKListener;
    private static String sRegistrationId;
    private static String sAppKeyAlias;

    /**
     * @param host the message centre's server
     */
    public static void init(String host, MsgSDKListener listener) {
        sHost = host;
        sMsgSDKListener = listener;
    }

    public static String getHost() {
        return sHost;
    }

    public static MsgSDKListener getMsgSDKListener() {
        return sMsgSDKListener;
    }

    public static synchronized void register(String registrationId, String appKeyAlias) {
        sRegistrationId = registrationId;
        sAppKeyAlias = appKeyAlias;
    }

    /**
     * Ends the registration made under this id and alias; another one stays.
     */
    public static synchronized void unregister(String registrationId, String appKeyAlias) {
        if (TextUtils.equals(registrationId, sRegistrationId) && TextUtils.equals(appKeyAlias, sAppKeyAlias)) {
            sRegistrationId = null;
            sAppKeyAlias = null;
        }
    }
}
