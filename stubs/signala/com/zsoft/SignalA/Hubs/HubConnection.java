// Stand-in for SignalA (com.zsoft, not served): a hub connection that long-polls the hub
// endpoint (the given ".../signalr/hubs" address less "/hubs") on its own thread and hands each
// hub event to the callbacks subscribed to it, on the main thread.
package com.zsoft.SignalA.Hubs;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Looper;

import com.zsoft.SignalA.Transport.Longpolling.LongPollingTransport;
import com.zsoft.SignalA.Transport.StateBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HubConnection {

    private final String url;
    private final LongPollingTransport transport;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, List<HubOnDataCallback>>> hubs = new HashMap<>();
    private StateBase state = new StateBase("Disconnected");
    private volatile boolean stopped;

    public HubConnection(String url, Context context, LongPollingTransport transport) {
        this.url = url.endsWith("/hubs") ? url.substring(0, url.length() - "/hubs".length()) : url;
        this.transport = transport;
    }

    public abstract void OnMessage(String message);

    public abstract void OnError(Exception exception);

    public abstract void OnStateChanged(StateBase oldState, StateBase newState);

    public Map<String, String> getHeaders() {
        return null;
    }

    public IHubProxy CreateHubProxy(String hubName) throws OperationApplicationException {
        if (hubName == null || hubName.isEmpty()) {
            throw new OperationApplicationException("hub name missing");
        }
        final Map<String, List<HubOnDataCallback>> events = new HashMap<>();
        hubs.put(hubName.toLowerCase(), events);
        return new IHubProxy() {
            @Override
            public void On(String eventName, HubOnDataCallback callback) {
                String key = eventName.toLowerCase();
                if (!events.containsKey(key)) {
                    events.put(key, new ArrayList<HubOnDataCallback>());
                }
                events.get(key).add(callback);
            }
        };
    }

    public void Start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray names = new JSONArray();
                    for (String hub : hubs.keySet()) {
                        names.put(new JSONObject().put("name", hub));
                    }
                    setState("Connecting");
                    transport.negotiate(url, names.toString(), getHeaders());
                    dispatch(transport.connect(getHeaders()));
                    setState("Connected");
                    while (!stopped) {
                        dispatch(transport.poll(getHeaders()));
                    }
                } catch (final Exception e) {
                    if (stopped) {
                        return;
                    }
                    setState("Disconnected");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            OnError(e);
                        }
                    });
                }
            }
        }, "SignalA-longpolling").start();
    }

    /** Ends the polling and reports Disconnected; no hub event of this connection is handed on after it. */
    public void Stop() {
        stopped = true;
        setState("Disconnected");
    }

    private void setState(String name) {
        final StateBase old = state;
        final StateBase now = new StateBase(name);
        state = now;
        main.post(new Runnable() {
            @Override
            public void run() {
                OnStateChanged(old, now);
            }
        });
    }

    private void dispatch(JSONObject batch) {
        JSONArray messages = batch.optJSONArray("M");
        if (messages == null) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            final JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            Map<String, List<HubOnDataCallback>> events = hubs.get(message.optString("H").toLowerCase());
            final List<HubOnDataCallback> callbacks = events == null ? null : events.get(message.optString("M").toLowerCase());
            final JSONArray args = message.optJSONArray("A") == null ? new JSONArray() : message.optJSONArray("A");
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (stopped) {
                        return;
                    }
                    OnMessage(message.toString());
                    if (callbacks != null) {
                        for (HubOnDataCallback callback : callbacks) {
                            callback.OnReceived(args);
                        }
                    }
                }
            });
        }
    }
}
