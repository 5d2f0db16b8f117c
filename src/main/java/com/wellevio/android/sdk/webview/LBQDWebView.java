/*
 * Web view that lets page script call public, annotated methods of registered Java objects by
 * dotted name, and lets Java call the page's handlers. The constructor installs a single Bridge
 * object. addJavascriptObject fills the namespace map that Bridge.call reads on the page's calling
 * thread. Every script sent to the page goes through evaluate, so it runs on the main looper; this
 * covers both handler calls and asynchronous callbacks. Synchronous calls return their JSON answer
 * string directly, while asynchronous ones return at once and push the value later.
 */
package com.wellevio.android.sdk.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * DSBridge-style web view. The page calls {@code _dsbridge.call("ns.method", '{"data":..,"_dscbstub":"cb"}')}:
 * the method of the object added under that namespace runs; a method taking a
 * {@link LBQCompletionHandler} answers later through {@code window.cb(value)}, the others answer
 * at once with {@code {"code":0,"data":value}}. Native code calls the page's handlers with callHandler.
 */
public class LBQDWebView extends WebView {

    static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Keyed by namespace, with the empty string standing for objects registered under null;
     * registering the same namespace again replaces the earlier object.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Posts script evaluation to the UI thread, because JavascriptInterface calls arrive on a
     * background thread rather than the main one.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LBQDWebView(Context context) {
        this(context, null);
    }

    public LBQDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Registers the bridge under BRIDGE_NAME, which must match the global object the page
        // script calls.
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    public void addJavascriptObject(Object object, String namespace) {
        // Null maps to the empty key so that method names without a dot, which Bridge.call
        // resolves to namespace "", find this object.
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public void callHandler(String method, Object[] args) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            // The arguments travel as JSON array text inside a string field, so arguments 1 and
            // "a" give data as the string [1,"a"]; a null array sends "[]".
            message.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            // If the message cannot be built, nothing is sent and the caller is not told.
            return;
        }
        // The guard skips the call when the page has not defined its receiver yet, instead of
        // raising a script error.
        evaluate("window._handleMessageFromNative&&window._handleMessageFromNative(" + message + ")");
    }

    private void evaluate(final String script) {
        // On the main thread the script runs at once; from any other thread it is queued, so
        // posted scripts run in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private static String answer(int code, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            // JSONObject.put drops a key whose value is null, so the empty string keeps data
            // present in every answer; code 0 means success and -1 means failure.
            result.put("data", data == null ? "" : data);
        } catch (JSONException ignored) {
        }
        return result.toString();
    }

    private class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            // The last dot splits the name: "a.b.c" gives namespace "a.b" and method "c", and a
            // name with no dot leaves the namespace empty.
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                return answer(-1, "no namespace " + namespace);
            }
            Object data;
            final String callback;
            try {
                JSONObject args = new JSONObject(argStr);
                data = args.opt("data");
                // A missing stub makes the call synchronous.
                callback = args.optString("_dscbstub", null);
            } catch (JSONException e) {
                return answer(-1, "bad arguments");
            }
            try {
                if (callback != null) {
                    // The stub name is spliced into the callback script, so only identifier-shaped
                    // names are accepted.
                    if (!callback.matches("[A-Za-z_$][A-Za-z0-9_$]*")) {
                        return answer(-1, "bad arguments");
                    }
                    // getMethod finds only public methods with exactly these parameter types, so a
                    // handler declared with narrower types is reported as missing.
                    Method method = target.getClass().getMethod(methodName, Object.class, LBQCompletionHandler.class);
                    if (method.getAnnotation(JavascriptInterface.class) == null) {
                        return answer(-1, "not exposed " + methodName);
                    }
                    // Each complete call runs window.<stub> with the value as a quoted string,
                    // where null becomes "null", then deletes that function. A second complete
                    // finds nothing, and the catch swallows the error.
                    method.invoke(target, data, (LBQCompletionHandler<Object>) retValue -> evaluate(
                            "try{window." + callback + "(" + JSONObject.quote(String.valueOf(retValue))
                                    + ");delete window." + callback + ";}catch(e){}"));
                    // The asynchronous reply carries no data; the value arrives later through the
                    // callback.
                    return answer(0, null);
                }
                Method method = target.getClass().getMethod(methodName, Object.class);
                if (method.getAnnotation(JavascriptInterface.class) == null) {
                    return answer(-1, "not exposed " + methodName);
                }
                return answer(0, method.invoke(target, data));
            } catch (NoSuchMethodException e) {
                return answer(-1, "no method " + methodName);
            } catch (Exception e) {
                Log.e("LBQDWebView", "call " + methodName, e);
                // For exceptions thrown inside the invoked method, the cause is reported rather
                // than the reflection wrapper.
                return answer(-1, String.valueOf(e.getCause() != null ? e.getCause() : e));
            }
        }
    }
}
