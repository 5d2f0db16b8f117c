/*
 * Receives a request from JavaScript and turns it into a router URL: the protocol string followed
 * by the flattened data. The URL is run on the UI thread of the current activity, and the router's
 * result is posted back to JavaScript as an event. If no activity is attached yet, the work waits
 * for a host resume that has one. Each result carries the request's protocol and tag so JavaScript
 * can match replies to calls.
 */
package com.lanvitor.mars.rn;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.MapUtil;
import com.lanvitor.android.sdk.naughty.util.PerformanceBuryManager;

import java.util.Map;

/**
 * Unit Module As Bridge
 */
class SCCRNModuleSendEventOldBridge extends ReactContextBaseJavaModule {
    /**
     * Every result is emitted under this single event name. Listeners tell replies apart by their
     * protocol and tag fields.
     */
    private static final String EVENT = "SCCRNModuleEventEmitter";

    public SCCRNModuleSendEventOldBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SCCRNModuleSendEventBridge";
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace an already registered module of the same
        // JavaScript name instead of failing registration.
        return true;
    }

    /**
     * 统一在模块中做处理
     *
     * @param originParams 协议
     */
    @ReactMethod
    public void moduleSendEvent(ReadableMap originParams) {
        // The call is recorded for performance tracking before any parsing, so requests with
        // missing keys are recorded too.
        PerformanceBuryManager.getInstance().buryBridge(getReactApplicationContext().getApplicationContext(), getName(), originParams);

        // Missing keys fall back to defaults: protocol becomes an empty string and data an empty
        // map.
        final String protocol = originParams.hasKey("protocol") ? originParams.getString("protocol") : "";
        final ReadableMap data = originParams.hasKey("data") ? originParams.getMap("data") : Arguments.createMap();
        // A non-empty top-level tag wins; otherwise data.tag is used, and with neither the tag
        // becomes an empty string. For example, {tag: "", data: {tag: "a"}} gives "a".
        String temp = originParams.hasKey("tag") ? originParams.getString("tag") : null;
        if (TextUtils.isEmpty(temp) && data != null && data.hasKey("tag")) {
            temp = data.getString("tag");
        }
        final String tag = temp != null ? temp : "";
        // The flattened data is later appended directly after the protocol to form the string the
        // router parses.
        final String parameters = RNManager.transData(data);

        final Activity activity = getReactApplicationContext().getCurrentActivity();
        if (activity == null) {
            // The listener removes itself only once an activity exists, so resumes without one
            // keep it waiting. Each call made while detached adds its own listener, and each later
            // runs once.
            getReactApplicationContext().addLifecycleEventListener(new LifecycleEventListener() {
                @Override
                public void onHostResume() {
                    Activity activity = getReactApplicationContext().getCurrentActivity();
                    if (activity != null) {
                        getReactApplicationContext().removeLifecycleEventListener(this);
                        parseProtocol(activity, protocol, parameters, tag);
                    }
                }

                @Override
                public void onHostPause() {

                }

                @Override
                public void onHostDestroy() {

                }
            });
        } else {
            parseProtocol(activity, protocol, parameters, tag);
        }
    }

    private void parseProtocol(final Activity activity, final String protocol, final String parameters, final String tag) {
        // ReactMethod calls arrive off the main thread, so the router call is posted to the
        // activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The networkbench pre and post hooks bracket the work so the runnable is timed.
                NBSRunnableInstrumentation.preRunMethod(this);
                Router.parse(protocol + parameters).call(activity, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> resultMap) {
                        // protocol and tag overwrite any same-named keys in the router's result
                        // before it is converted to a WritableMap and emitted.
                        resultMap.put("protocol", protocol);
                        resultMap.put("tag", tag);
                        RNManager.getInstance().postEvent(EVENT, MapUtil.toWritableMap(resultMap));
                    }
                });
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
