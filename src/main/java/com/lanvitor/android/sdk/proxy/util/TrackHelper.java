/*
 * Records trace events for proxy message flows and sends each one two ways: to UploadManager and,
 * when a token is available, by HTTP POST to the proxy track host. init must run first, because
 * building a TrackData reads network and foreground state, and both throw IllegalStateException
 * until init has stored the Application and registered the lifecycle counter. The four public
 * submitTrack entry points choose an event key and a detail, then call the private submitTrack.
 * That method builds one TrackData, hands it to UploadManager, posts a flattened copy
 * asynchronously, and logs it.
 */
package com.lanvitor.android.sdk.proxy.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.bonree.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;
import com.lanvitor.android.sdk.dataupload.collect.DataPacket;
import com.lanvitor.android.sdk.dataupload.upload.CollectBehavior;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.proxy.ProxyClient;
import com.lanvitor.android.sdk.proxy.ProxySDK;
import com.lanvitor.android.sdk.proxy.TokenGetter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用作轨迹收集
 */
public final class TrackHelper {

    /**
     * Set by init and used by getNetworkState to reach the ConnectivityManager system service.
     */
    private Application application;
    /**
     * Lifecycle counter that init registers, and the only source of the foreground flag.
     */
    private MyActivitiesLife activitiesLife;
    /**
     * Guards getNetworkState and isAppForeground; these throw IllegalStateException while it is
     * false.
     */
    private boolean isInit = false;

    /**
     * Holder idiom: the singleton is created when getInstance first touches Holder, relying on JVM
     * class initialization for one-time construction.
     */
    private static class Holder {
        private static TrackHelper INSTANCE = new TrackHelper();
    }

    private TrackHelper() {
    }

    public static TrackHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Calling init again registers a second lifecycle callback and plugin, and replaces the stored
     * counter with a fresh one that starts at zero.
     */
    public void init(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("application is null");
        }
        this.application = application;
        activitiesLife = new MyActivitiesLife();
        application.registerActivityLifecycleCallbacks(activitiesLife);
        // Registers the collect plugin with UploadManager before any submission.
        UploadManager.register(new TrackCollectPlugin());
        isInit = true;
    }

    /**
     * 场景:slave端->clientjs client端->js slave端 <br>
     * 数据来源数据流内："_eventId"内容
     *
     * @param data 数据流
     */
    public void submitTrack1(String data) {
        // Parse failures and a missing "_eventId" are both swallowed here, so a submission always
        // happens.
        String eventId = null;
        // 解析失败时把原始数据流作为自定义消息内容
        String detail = data;
        try {
            JsonParser jp = new JsonParser();
            JsonObject jo = jp.parse(data).getAsJsonObject();
            // If "_eventId" is absent, jo.get returns null and this throws, so the next line is
            // skipped and detail keeps the raw data.
            eventId = jo.get("_eventId").getAsString();
            // On success only the event ID is sent, with an empty detail; on failure eventId stays
            // null and is stored as "".
            detail = null;
        } catch (Exception ignored) {
        }
        TrackHelper.getInstance().submitTrack(
                "MSGC_PROXY_SLAVE_CLIENT_CLIENT", eventId, detail);
    }

    /**
     * 场景:clientjs client端->js slave端->clientjs client端 <br>
     * 数据来源数据流内："_eventId"内容
     *
     * @param data 数据流
     */
    public void submitTrack2(String data) {
        // Unlike submitTrack1, the raw data is always sent as detail, whether or not "_eventId"
        // could be read.
        String eventId = null;
        try {
            JsonParser jp = new JsonParser();
            JsonObject jo = jp.parse(data).getAsJsonObject();
            eventId = jo.get("_eventId").getAsString();
        } catch (Exception ignored) {
        }
        TrackHelper.getInstance().submitTrack(
                "MSGC_PROXY_CLIENT_SLAVE_CLIENT", eventId, data);
    }

    /**
     * 场景:clientjs client端->clientrn/js client 端 <br>
     * 数据来源：调用方手动调用
     *
     * @param eventId 事件ID
     */
    public void submitTrack3(String eventId) {
        // Manual entry point with no detail, which TrackData stores as "".
        TrackHelper.getInstance().submitTrack("MSGC_PROXY_CLIENT_OUTSIDE_CLIENT",eventId, null);
    }

    /**
     * 场景:clientrn/js client 端->clientjs client端 <br>
     * 数据来源：调用方手动调用
     *
     * @param eventId 事件ID
     * @param detail  自定义消息内容
     */
    public void submitTrack4(String eventId, String detail) {
        TrackHelper.getInstance().submitTrack("MSGC_PROXY_OUTSIDE_CLIENT_CLIENT", eventId, detail);
    }

    /**
     * 数据收集后的回调
     */
    private static class TrackCollectPlugin implements CollectPlugin<TrackData> {

        /**
         * Nothing runs when UploadManager triggers this plugin; TrackData reaches it only through
         * UploadManager.submit.
         */
        @Override
        public void onTriggered(Application context,
                                CollectBehavior<TrackData> executor) {
        }

        @Override
        public String pluginCode() {
            // Identifier code under which this plugin is registered.
            return "10021";
        }
    }

    /**
     * Counts resumes and pauses over every activity in the application to tell foreground from
     * background.
     */
    private static class MyActivitiesLife implements Application.ActivityLifecycleCallbacks {

        private int resumed;
        private int paused;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            ++resumed;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ++paused;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        private boolean isAppForeground() {
            // Example: A resumes (1, 0), A pauses (1, 1), B resumes (2, 1), so 2 > 1 and the app
            // is in the foreground. Once every resumed activity has paused, the counts are equal
            // and this returns false.
            return resumed > paused;
        }
    }

    private boolean isAppForeground() {
        // Throws instead of returning a default when init has not run.
        if (!isInit) {
            throw new IllegalStateException("TrackHelper isn't init");
        }
        return activitiesLife.isAppForeground();
    }

    private String getNetworkState() {
        if (!isInit) {
            throw new IllegalStateException("TrackHelper isn't init");
        }
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays "none" when there is no active usable network or when mobile is neither connected
        // nor connecting.
        String con = "none";
        if (cm == null) {
            return con;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // 有网络连接上，并且是可用的网络。
        if (info != null && info.isAvailable()) {
            // Wi-Fi that is connected or connecting wins over mobile and returns "wifi" at once.
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State wifiState = wifiInfo.getState();
                if (wifiState != null && (wifiState == NetworkInfo.State.CONNECTED ||
                        wifiState == NetworkInfo.State.CONNECTING)) {
                    con = "wifi";
                    return con;
                }
            }
            NetworkInfo gprsInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (gprsInfo != null) {
                NetworkInfo.State gprsState = gprsInfo.getState();
                String typeName = gprsInfo.getSubtypeName();
                if (gprsState != null && (gprsState == NetworkInfo.State.CONNECTED ||
                        gprsState == NetworkInfo.State.CONNECTING)) {
                    // The generation is taken from the active network's subtype, while the
                    // fallback below uses the mobile network's subtype name. For example,
                    // NETWORK_TYPE_LTE gives "4g" and NETWORK_TYPE_UMTS gives "3g".
                    int type = info.getSubtype();
                    switch (type) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            con = "2g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            con = "3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            con = "4g";
                            break;
                        default:
                            // An unlisted subtype is matched by name, case-insensitively: "wcdma"
                            // gives "3g", and any other name gives "mobile".
                            if (
                                    typeName.equalsIgnoreCase("TD-SCDMA") || typeName.equalsIgnoreCase("WCDMA") || typeName.equalsIgnoreCase("CDMA2000")) {
                                con = "3g";
                            } else {
                                con = "mobile";
                            }
                            break;

                    }
                }
            }
        }

        return con;
    }

    private void submitTrack(String eventKey, String _eventId, String detail) {
        // Constructing TrackData reads network and foreground state, so this throws if init has
        // not run.
        TrackData data = new TrackData(eventKey, _eventId, detail);
        UploadManager.submit(data);

        //发送到ws服务器
        submitTrack2Ws(data);

        Logger.d(data.toString());
    }

    private static void submitTrack2Ws(TrackData data) {
        // The web POST is skipped without error when there is no token getter or the token is
        // empty; UploadManager still receives the data.
        TokenGetter tokenGetter = ProxySDK.getProxyConfig().tokenGetter;
        if (tokenGetter == null) {
            return;
        }
        String token = tokenGetter.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The copy has no DataPacket superclass, so the JSON in "data" holds only these eleven
        // fields and nothing inherited.
        TrackDataCopy v2_data = new TrackDataCopy(data);

        // The form carries four fields: _eventId, the lowercased event key (for example
        // "msgc_proxy_client_slave_client"), the timestamp in milliseconds, and the full record as
        // JSON.
        FormBody.Builder fb = new FormBody.Builder()
                .add("_eventId", v2_data._eventId)
                //字段值统一小写
                .add("eventKey", v2_data.eventKey.toLowerCase())
                .add("time", Long.toString(v2_data.timestamp));
        Gson gson = ProxyClient.getInstance().getGson();
        // A Gson instance is serialized through GsonInstrumentation.toJson; otherwise gson.toJson
        // is called directly.
        fb.add("data", !(gson instanceof Gson) ? gson.toJson(v2_data) : GsonInstrumentation.toJson(gson, v2_data));

        // The endpoint path is appended to the configured host, so the host value should not end
        // with a slash.
        String url = ProxySDK.getProxyConfig().proxyTrackHost + "/v1/socket/proxy_pass_log";
        Request req = new Request.Builder()
                .header("Authorization", "Token token=" + token)
                .url(url)
                .post(fb.build())
                .build();

        OkHttpClient client = ProxyClient.getInstance().getmOkHttpClient();
        // The call is created through OkHttp3Instrumentation.newCall when client is an
        // OkHttpClient, and directly otherwise.
        Call call = !(client instanceof OkHttpClient) ? client.newCall(req)
                : OkHttp3Instrumentation.newCall(client, req);
        // Asynchronous: results are only logged, so a failed POST never reaches the caller or
        // retries.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("TrackWsOnFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger.d("TrackWsOnResponse: " + response);
                // Closes the response so its connection and body are released, since the body is
                // never read.
                response.close();
            }
        });
    }

    /**
     * Snapshot of one event plus device and app context, captured at construction. Null key, ID or
     * detail are stored as "", so serialized fields are never null.
     */
    private static class TrackData extends DataPacket {
        private final String eventKey;
        private final String _eventId;
        private final String network;
        private final long timestamp;
        private final int appState;
        private final String detail;
        private final String app;
        private final String platform;
        private final String appVersion;
        private final String systemVersion;
        private final String deviceType;

        TrackData(String eventKey, String _eventId, String detail) {
            //事件名称
            this.eventKey = eventKey == null ? "" : eventKey;
            //事件ID
            this._eventId = _eventId == null ? "" : _eventId;
            //自定义消息内容
            this.detail = detail == null ? "" : detail;
            //网络状态
            this.network = TrackHelper.getInstance().getNetworkState();
            //时间戳
            this.timestamp = System.currentTimeMillis();
            // 应用在前台/后台
            this.appState = TrackHelper.getInstance().isAppForeground() ? 1 : 0;
            //应用名称
            this.app = ProxySDK.getProxyConfig().appName;
            //平台(ios/android)
            this.platform = "android";
            //应用版本
            this.appVersion = ProxySDK.getProxyConfig().appVersion;
            //操作系统版本
            this.systemVersion = ProxySDK.getProxyConfig().systemPlatform;
            //设备型号
            this.deviceType = ProxySDK.getProxyConfig().deviceType;
        }

        /**
         * Used by submitTrack for the debug log line.
         */
        @Override
        public String toString() {
            return "TrackData{" +
                    "eventKey='" + eventKey + '\'' +
                    ", _eventId='" + _eventId + '\'' +
                    ", network='" + network + '\'' +
                    ", timestamp=" + timestamp +
                    ", appState=" + appState +
                    ", detail='" + detail + '\'' +
                    ", app='" + app + '\'' +
                    ", platform='" + platform + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    ", systemVersion='" + systemVersion + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    '}';
        }
    }

    /**
     * Plain field-for-field holder for TrackData, used only as the JSON body of the web POST.
     */
    private static class TrackDataCopy {
        private final String eventKey;
        private final String _eventId;
        private final String network;
        private final long timestamp;
        private final int appState;
        private final String detail;
        private final String app;
        private final String platform;
        private final String appVersion;
        private final String systemVersion;
        private final String deviceType;

        /**
         * Copies references only; every field is final, so the copy matches the source exactly.
         */
        private TrackDataCopy(TrackData data) {
            this.eventKey = data.eventKey;
            this._eventId = data._eventId;
            this.network = data.network;
            this.timestamp = data.timestamp;
            this.appState = data.appState;
            this.detail = data.detail;
            this.app = data.app;
            this.platform = data.platform;
            this.appVersion = data.appVersion;
            this.systemVersion = data.systemVersion;
            this.deviceType = data.deviceType;
        }
    }
}
