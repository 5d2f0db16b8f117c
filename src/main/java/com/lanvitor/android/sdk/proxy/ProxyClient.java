/*
 * Keeps one shared WebSocket connection to a proxy host and routes incoming JSON events to
 * processor listeners registered by type. Registering a processor with on() opens the socket when
 * none exists; onOpen starts a once-a-second timer, records the access id from the response
 * headers and tells every listener the connection succeeded. Incoming ack, proxy and proxy_close
 * events go to the listener whose type matches and refresh its timestamp, and the timer drops
 * processors idle longer than their TTL. When the last processor is removed, by removeListener or
 * by timeout, the socket is closed; close and failure callbacks clear the shared socket state
 * under the instance lock.
 */
package com.lanvitor.android.sdk.proxy;

import android.text.TextUtils;

import com.bonree.sdk.agent.engine.external.GsonInstrumentation;
import com.bonree.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitor.android.sdk.proxy.model.ProcessorRecord;
import com.lanvitor.android.sdk.proxy.model.message.AckMessage;
import com.lanvitor.android.sdk.proxy.model.message.CloseMessage;
import com.lanvitor.android.sdk.proxy.model.message.RequestMessage;
import com.lanvitor.android.sdk.proxy.model.message.SuccessMessage;
import com.lanvitor.android.sdk.proxy.util.Logger;
import com.lanvitor.android.sdk.proxy.util.TrackHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class ProxyClient {

    /**
     * Interval, in seconds, at which this client sends WebSocket ping frames.
     */
    private static final int PING_INTERVAL_SEC = 15;
    /**
     * Response header whose values, joined by commas, become mAccessId when the socket opens.
     */
    private static final String KEY_ACCESS_ID = "x-ws-access-id";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built client.
     */
    private static volatile ProxyClient instance;

    /**
     * Maps processor type to its record; concurrent because the timer thread removes entries while
     * socket callbacks and callers read and add them.
     */
    private final Map<String, ProcessorRecord> mProcessorMap = new ConcurrentHashMap<>();

    /**
     * Set true only in onOpen and reset on close or failure of the current socket, so it reports
     * an opened connection rather than a pending one.
     */
    private volatile boolean isConnecting;
    /**
     * Non-null from the moment a connection is requested, not only once it is open; on() relies on
     * this to avoid opening a second socket.
     */
    private volatile WebSocket mWebSocket;
    private String mAccessId;
    private OkHttpClient mOkHttpClient;
    private Gson mGson;
    private Timer mTimer;
    private TimerTask mTimerTask;

    private ProxyClient() {
        mGson = new Gson();
        // Redirects are disabled and failed connections may be retried; every socket from this
        // client shares the ping interval.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .followRedirects(false)
                .followSslRedirects(false)
                .pingInterval(PING_INTERVAL_SEC, TimeUnit.SECONDS);
        mOkHttpClient = OkHttp3Instrumentation.builderInit(builder);
    }

    public static ProxyClient getInstance() {
        if (instance == null) {
            synchronized (ProxyClient.class) {
                if (instance == null) {
                    instance = new ProxyClient();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getmOkHttpClient() {
        return mOkHttpClient;
    }

    public Gson getGson() {
        return mGson;
    }

    /**
     * Registering a type that already exists replaces its record; the first registration, or any
     * after the socket was cleared, starts a new connection.
     */
    public synchronized void on(String prosessorType, ProcessorRecord processorRecord) {
        mProcessorMap.put(prosessorType, processorRecord);
        if (mWebSocket == null) {
            connectServer();
        }
    }

    /**
     * When this leaves the map empty, checkProcessor closes the connection.
     */
    public void removeListener(String prosessorType) {
        mProcessorMap.remove(prosessorType);
        checkProcessor();
    }

    public void send(String msgTxt) {
        // Messages are dropped without error when no socket exists, and each sent text is first
        // handed to TrackHelper.
        if (mWebSocket == null) {
            return;
        }
        TrackHelper.getInstance().submitTrack2(msgTxt);
        if (mWebSocket instanceof WebSocket){
            OkHttp3Instrumentation.newSend(mWebSocket, msgTxt);
        }else{
            mWebSocket.send(msgTxt);
        }
    }

    public String getAccessId() {
        return mAccessId;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    private void connectServer() {
        TokenGetter tokenGetter = ProxySDK.getProxyConfig().tokenGetter;
        // Returns without connecting when no TokenGetter is configured or any of token, app name,
        // device id, proxy host or app version is empty; system version and device type are not
        // checked.
        if (tokenGetter == null) {
            Logger.d("TokenGetter is null.");
            return;
        }
        String token = tokenGetter.getToken();
        String app = ProxySDK.getProxyConfig().appName;
        String deviceId = ProxySDK.getProxyConfig().deviceId;
        String proxyHost = ProxySDK.getProxyConfig().proxyHost;
        String appVersion = ProxySDK.getProxyConfig().appVersion;
        String system_version = ProxySDK.getProxyConfig().systemPlatform;
        String deviceType = ProxySDK.getProxyConfig().deviceType;

        if (TextUtils.isEmpty(token) ||
                TextUtils.isEmpty(app) ||
                TextUtils.isEmpty(deviceId) ||
                TextUtils.isEmpty(proxyHost) ||
                TextUtils.isEmpty(appVersion)
                ) {
            Logger.d("params contain null: " + ProxySDK.getProxyConfig().toString());
            return;
        }

        // Identity and version data travel as handshake headers, and the platform header is fixed
        // to android.
        Request request = new Request.Builder()
                .header("x-ws-lanvitor-token", token)
                .header("x-ws-lanvitor-app", app)
                .header("x-ws-device-id", deviceId)
                .header("x-ws-app-version", appVersion)
                .header("x-ws-device-platform","android")
                .header("x-ws-system-version",system_version)
                .header("x-ws-device-type",deviceType)
                .url(proxyHost)
                .build();

        // The socket is stored at once, so later on() calls see a pending connection instead of
        // opening another.
        mWebSocket = WebSocketClient.newWebSocket(getmOkHttpClient(), request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                Logger.d("onOpen：" + response.message());

                // The idle-processor check starts only after the handshake succeeds, so TTLs are
                // not counted while connecting.
                startCheckTimeout();

                Headers headers = response.headers();
                if (headers != null) {
                    // Multiple header values are joined in order, e.g. ["a1", "b2"] gives "a1,b2";
                    // mAccessId is reset first so a reconnect does not append to the previous id.
                    List<String> headerList = headers.toMultimap().get(KEY_ACCESS_ID);
                    mAccessId = "";
                    for (String headerElement : headerList) {
                        if (TextUtils.isEmpty(mAccessId)) {
                            mAccessId = headerElement;
                        } else {
                            mAccessId += "," + headerElement;
                        }
                    }
                }
                isConnecting = true;
                Logger.d("onOpen：" + response.message());
                SuccessMessage msg = new SuccessMessage();
                msg.setAccessId(mAccessId);
                // Every registered listener is told about the successful connection, and the
                // SuccessMessage carries the joined access id.
                Iterator iterator = mProcessorMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry element = (Map.Entry) iterator.next();
                    ProcessorRecord processorRecord = (ProcessorRecord) element.getValue();
                    processorRecord.getProcessorListener().onConnectSuccess(msg);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Each received text is handed to TrackHelper before parsing.
                TrackHelper.getInstance().submitTrack1(text);
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(text).getAsJsonObject();
                String event = object.get("_event").getAsString();
                if (TextUtils.isEmpty(event)) {
                    return;
                }
                // Events other than these four are ignored; for the typed ones the record found by
                // the message's type gets its timestamp refreshed, which keeps it from being
                // dropped by the TTL timer.
                switch (event) {
                    case "ack":
                        AckMessage ackMessage = (AckMessage) GsonInstrumentation.fromJson(mGson, text, AckMessage.class);
                        if (!TextUtils.isEmpty(ackMessage.getType())) {
                            ProcessorRecord processorRecord = mProcessorMap.get(ackMessage.getType());
                            if (processorRecord != null) {
                                processorRecord.setTimestamp(System.currentTimeMillis());
                                processorRecord.getProcessorListener().onAck(ackMessage);
                            }
                        }
                        break;
                    case "proxy":
                        RequestMessage requestMessage = (RequestMessage) GsonInstrumentation.fromJson(mGson, text, RequestMessage.class);
                        if (!TextUtils.isEmpty(requestMessage.getType())) {
                            ProcessorRecord processorRecord = mProcessorMap.get(requestMessage.getType());
                            if (processorRecord != null) {
                                processorRecord.setTimestamp(System.currentTimeMillis());
                                processorRecord.getProcessorListener().onRequest(requestMessage);
                            }
                        }
                        break;
                    case "proxy_close":
                        CloseMessage closeMessage = (CloseMessage) GsonInstrumentation.fromJson(mGson, text, CloseMessage.class);
                        if (!TextUtils.isEmpty(closeMessage.getType())) {
                            List<String> processorId = null;
                            // processorId stays null when the message has no data, and the
                            // listener receives that null.
                            if (closeMessage.getData() != null) {
                                processorId = closeMessage.getData().getProcessorId();
                            }
                            ProcessorRecord processorRecord = mProcessorMap.get(closeMessage.getType());
                            if (processorRecord != null) {
                                processorRecord.setTimestamp(System.currentTimeMillis());
                                processorRecord.getProcessorListener().onClose(closeMessage.getType(), processorId);
                            }
                        }
                        break;
                    case "ws_close":
                        // A server-requested close ends the connection for all processors but
                        // leaves them registered.
                        disConnectServer();
                        break;
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                Logger.d("onAck：" + bytes.toString());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Logger.d("onClosing：" + code + "/" + reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Logger.d("onClosed：" + code + "/" + reason);
                // Same monitor as on() and disConnectServer; the identity check lets a late
                // callback from an old socket leave a newer connection untouched.
                synchronized (ProxyClient.this) {
                    if (webSocket == mWebSocket) {
                        isConnecting = false;
                        mWebSocket = null;
                        stopCheckTimeout();
                    }
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Logger.d("onFailure：" + t.getMessage());
                synchronized (ProxyClient.this) {
                    if (webSocket != mWebSocket) {
                        return;
                    }
                    isConnecting = false;
                    mWebSocket = null;
                    stopCheckTimeout();
                }
                // Listeners are notified outside the lock, and the next on() call opens a fresh
                // connection because mWebSocket is null again.
                Iterator iterator = mProcessorMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry element = (Map.Entry) iterator.next();
                    ProcessorRecord processorRecord = (ProcessorRecord) element.getValue();
                    processorRecord.getProcessorListener().onConectFailed(t.getMessage());
                }
            }
        });
    }

    private synchronized void disConnectServer() {
        // The timer is stopped first so no further timeout checks run during shutdown.
        stopCheckTimeout();
        if (mWebSocket == null) {
            return;
        }
        // A socket that never opened is cancelled and cleared right away; an open socket is closed
        // with the normal-closure code 1000, and its state is cleared later in onClosed.
        if (!isConnecting) {
            mWebSocket.cancel();
            mWebSocket = null;
            return;
        }
        mWebSocket.close(1000, "No processor regsister, the WebSocket is closed");
    }

    private void startCheckTimeout() {
        // A fresh Timer is created each time a socket opens; stopCheckTimeout cancels it when that
        // socket closes, fails or is shut down.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                Logger.d("startCheckTimeout：currentTime is " + currentTime + "isConnecting is" + isConnecting);
                Iterator iterator = mProcessorMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    // With maxTTL 2 and a last timestamp of 1,000,000 ms, the limit is 2 * 60 *
                    // 1000 = 120,000 ms, so the entry is removed at the first check after
                    // 1,120,000 ms.
                    Map.Entry element = (Map.Entry) iterator.next();
                    // maxTTL is given in minutes
                    if (currentTime - ((ProcessorRecord) element.getValue()).getTimestamp() > ((ProcessorRecord) element.getValue()).getMaxTTL() * 60 * 1000) {
                        Logger.d("The " + element.getKey() + " is timeout, it will be removed");
                        // Removing through the iterator is allowed on a ConcurrentHashMap, and
                        // checkProcessor then closes the connection once the last entry is gone.
                        iterator.remove();
                        checkProcessor();
                    }
                }
            }
        };
        // Checks start immediately and repeat every 1000 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Cancelling a timer or task more than once has no effect; a cancelled Timer cannot be
     * scheduled again, which is why startCheckTimeout builds a new one.
     */
    private void stopCheckTimeout() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    /**
     * Called from removeListener and from the timer thread after a timeout removal.
     */
    private void checkProcessor() {
        if (mProcessorMap.size() == 0) {
            disConnectServer();
            Logger.d("No processor register, connection is off");
        }
    }

}
