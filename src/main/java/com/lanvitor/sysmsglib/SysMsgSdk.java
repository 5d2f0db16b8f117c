/*
 * Static, process-wide settings of the message centre. init stores the server host and the host
 * app's listener, which other classes read back through the getters. register and unregister track
 * one push registration id and alias as a pair. Code that calls getMsgSDKListener() methods, such
 * as NewMsgListFragment, needs init to have run, or the listener is null.
 */
package com.lanvitor.sysmsglib;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.entity.CardClickEntity;

import java.util.List;
import java.util.Map;

/**
 * Entry of the message centre SDK. The device takes part in the message centre under its push
 * registration id and the app key alias from login until logout.
 */
public class SysMsgSdk {

    /** What the host app tells the message centre. */
    public interface MsgSDKListener {
        /**
         * Read by NewMsgListFragment to pick whose messages are loaded.
         */
        String getUserId();

        /** Item types of the host, tried before the built-in ones. */
        List<AbstractType> getCustomTypeList();

        /** Opens a message's link. */
        void onHandleProtocol(Context context, String protocol);

        /** A message that this version can't show asks for an update. */
        void onJumpToUpgrade(Context context);

        void onLog(Context context, String event, Map<String, String> params);

        void onClickCard(Context context, CardClickEntity clickEntity);
    }

    private static String sHost;
    private static boolean sLinkCompatibility;
    private static MsgSDKListener sMsgSDKListener;
    private static String sRegistrationId;
    private static String sAppKeyAlias;

    /**
     * @param host the message centre's server
     */
    public static void init(String host, MsgSDKListener listener) {
        // A later call replaces both values, and the listener is stored exactly as given.
        sHost = host;
        sMsgSDKListener = listener;
    }

    public static String getHost() {
        return sHost;
    }

    /** Whether a message's temporary links are opened instead of its links. */
    public static boolean getLinkCompatibility() {
        return sLinkCompatibility;
    }

    public static MsgSDKListener getMsgSDKListener() {
        return sMsgSDKListener;
    }

    /**
     * Synchronized together with unregister, so the id and alias always change as a pair; a new
     * call overwrites any earlier registration.
     */
    public static synchronized void register(String registrationId, String appKeyAlias) {
        sRegistrationId = registrationId;
        sAppKeyAlias = appKeyAlias;
    }

    /**
     * Ends the registration made under this id and alias; another one stays.
     */
    public static synchronized void unregister(String registrationId, String appKeyAlias) {
        // Both values must match. For example, after register("a","x"), calling
        // unregister("a","y") keeps both. TextUtils.equals treats two nulls as equal, so
        // unregister(null, null) with nothing registered changes nothing.
        if (TextUtils.equals(registrationId, sRegistrationId) && TextUtils.equals(appKeyAlias, sAppKeyAlias)) {
            sRegistrationId = null;
            sAppKeyAlias = null;
        }
    }
}
