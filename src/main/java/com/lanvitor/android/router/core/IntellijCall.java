package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A route call built in code: {@code IntellijCall.create("module", "method").put(k, v).call(ctx)}.
 * A failed route throws from call, as its {@link ExceptionCallable} does.
 */
public class IntellijCall {

    private final String moduleName;
    private final String methodName;
    private final Map<String, Object> params;

    private IntellijCall(String moduleName, String methodName, Map<String, Object> params) {
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.params = params;
    }

    public static IntellijCall create(String moduleName, String methodName) {
        return new IntellijCall(moduleName, methodName, new LinkedHashMap<String, Object>());
    }

    /** One call for each module of the url, with its query as parameters. */
    public static IntellijCall[] create(String url) {
        RouteIntent[] intents;
        try {
            intents = Router.getProtocolParser().parse(url);
        } catch (Exception e) {
            throw new IllegalArgumentException("can't parse route " + url, e);
        }
        IntellijCall[] calls = new IntellijCall[intents.length];
        for (int i = 0; i < intents.length; i++) {
            calls[i] = new IntellijCall(intents[i].getModuleName(), intents[i].getMethodName(), intents[i].paramMap());
        }
        return calls;
    }

    public IntellijCall put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public IntellijCall putAll(Map<String, ?> values) {
        params.putAll(values);
        return this;
    }

    /**
     * For routes that need no context (tracking, storage).
     */
    public Object call() {
        return call(null, null);
    }

    public Object call(Context context) {
        return call(context, null);
    }

    public Object call(Callback callback) {
        return call(null, callback);
    }

    public Object call(Context context, Callback callback) {
        return Router.parse(toRouteIntent()).call(context, callback);
    }

    public RouteIntent toRouteIntent() {
        return RouteIntent.createWithParams(moduleName, methodName, params);
    }
}
