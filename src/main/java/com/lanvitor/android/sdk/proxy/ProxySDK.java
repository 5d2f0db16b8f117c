/*
 * Holds the reverse proxy's settings in one shared ProxyConfig. setup fills it from the auto-init
 * parameters and device build data, then starts TrackHelper. The instance is created when the
 * class loads, so getProxyConfig never returns null. Its fields stay null until setup has run, and
 * a second setup call overwrites them and re-initialises TrackHelper.
 */
package com.lanvitor.android.sdk.proxy;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.lanvitor.android.core.autoinit.annotation.AutoInitTiming;
import com.lanvitor.android.core.autoinit.annotation.InitAuto;
import com.lanvitor.android.core.autoinit.annotation.InitContext;
import com.lanvitor.android.core.autoinit.annotation.InitParam;
import com.lanvitor.android.sdk.proxy.util.TrackHelper;

/**
 * Reverse proxy over a WebSocket. Ellen runs setup as the initialiser socket_proxy (registered in
 * CompilerCollection$Method1542883090485_); ProxyClient connects once a processor registers.
 */
public final class ProxySDK {

    /**
     * Mutated in place rather than replaced, so references obtained earlier see later setup
     * values.
     */
    private static final ProxyConfig sProxyConfig = new ProxyConfig();

    private ProxySDK() {
    }

    public static ProxyConfig getProxyConfig() {
        return sProxyConfig;
    }

    /**
     * Runs at app onCreate after the host_config_center initialiser. Each parameter is filled from
     * the named key, and the context is injected.
     */
    @InitAuto(name = "socket_proxy", depend = {"host_config_center"}, description = "通过WebSocket实现反向代理",
            when = AutoInitTiming.APP_ON_CREATE)
    public static void setup(@InitParam("app_info.device_id") String deviceId,
                             @InitParam("host_center.socketproxy") String proxyHost,
                             @InitParam("host_center.socketproxytrack") String proxyTrackHost,
                             @InitParam("host_config_center.token_callback") TokenGetter tokenGetter,
                             @InitParam("app_info.app_name") String appName,
                             @InitParam("app_info.version_name") String appVersion,
                             @InitContext Context context) {
        sProxyConfig.deviceId = deviceId;
        sProxyConfig.proxyHost = proxyHost;
        sProxyConfig.proxyTrackHost = proxyTrackHost;
        sProxyConfig.tokenGetter = tokenGetter;
        sProxyConfig.appName = appName;
        sProxyConfig.appVersion = appVersion;
        // The platform field holds the Android release string, and deviceType the device model.
        sProxyConfig.systemPlatform = Build.VERSION.RELEASE;
        sProxyConfig.deviceType = Build.MODEL;
        // Throws ClassCastException if the context's application context is not an Application.
        TrackHelper.getInstance().init((Application) context.getApplicationContext());
    }

    /**
     * Public mutable fields; only setup writes them here.
     */
    public static final class ProxyConfig {
        public TokenGetter tokenGetter;
        public String deviceId;
        public String proxyHost;
        public String proxyTrackHost;
        public String appName;
        public String appVersion;
        public String systemPlatform;
        public String deviceType;

        @Override
        public String toString() {
            // Prints the getter object itself, not a token.
            return "ProxyConfig{" +
                    "tokenGetter=" + tokenGetter +
                    ", deviceId='" + deviceId + '\'' +
                    ", proxyHost='" + proxyHost + '\'' +
                    ", proxyTrackHost='" + proxyTrackHost + '\'' +
                    ", appName='" + appName + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    ", systemPlatform='" + systemPlatform + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    '}';
        }
    }
}
