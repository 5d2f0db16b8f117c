/*
 * A singleton stages a component name, props and callback id through chained setters.
 * startActivity then copies them into an SCRNActivity intent, records the opening in the props
 * history and launches it. The same instance lazily builds one ReactNativeHost, whose packages are
 * the app's packages plus the media package and the container's two bridge modules. SCRNActivity
 * takes its host from here, and postEvent emits into that host's current context. Staged values
 * stay set after a launch, so the next launch reuses any value that is not set again.
 */
package com.lanvitor.android.sdk.naughty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.sdk.naughty.core.RNBundleManager;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.module.SCCRNISNotificationEnabledBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNLocalBundleBridgeModule;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Entry of the React Native container: opens a component with its props in an SCRNActivity and
 * holds the host that the screens share.
 */
public class RNManager {

    private static final RNManager INSTANCE = new RNManager();
    private static final RNBundleManager BUNDLE_MANAGER = new RNBundleManager();

    public static final String EXTRA_COMPONENT_NAME = "componentName";
    public static final String EXTRA_PROPS = "props";
    public static final String EXTRA_CALLBACK_ID = "callBackId";

    private String componentName;
    private Map<String, Object> props;
    private int callBackId;
    private ReactNativeHost reactNativeHost;
    private final List<ReactPackage> packages = new ArrayList<>();

    public static RNManager getInstance() {
        return INSTANCE;
    }

    public static RNBundleManager getBundleManager() {
        return BUNDLE_MANAGER;
    }

    /**
     * The constants the container's modules give JS: the React Native version the bundles are
     * built for.
     */
    public static Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("rnVersion", BundleManager.RN_61_2);
        return constants;
    }

    public RNManager setComponentName(String componentName) {
        this.componentName = componentName;
        return this;
    }

    public RNManager setProps(Map<String, Object> props) {
        this.props = props;
        return this;
    }

    public RNManager setCallBackId(int callBackId) {
        this.callBackId = callBackId;
        return this;
    }

    public void startActivity(Context context) {
        startActivity(context, new Intent(context, SCRNActivity.class));
    }

    public void startActivity(Context context, Intent intent) {
        intent.putExtra(EXTRA_COMPONENT_NAME, componentName);
        // Props go in as a HashMap copy, so the extra is Serializable and later puts into the
        // caller's map do not reach the intent.
        intent.putExtra(EXTRA_PROPS, props == null ? null : (Serializable) new HashMap<>(props));
        intent.putExtra(EXTRA_CALLBACK_ID, callBackId);
        // Starting from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The version in use is looked up before launch so the history entry carries its branch
        // and version; with no stored bundle, both are null.
        RNModuleInfo bundle = BUNDLE_MANAGER.requireBundleInfo(componentName);
        // The component name is used both as the bundle name and as the route.
        PropsHistoryUtil.record(new PropsHistory(componentName, componentName, bundle == null ? null : bundle.branch,
                bundle == null ? null : bundle.version, props, System.currentTimeMillis()));
        context.startActivity(intent);
    }

    /**
     * A JS map as the query of a route: "?k=v&..." with encoded values (nested maps as JSON),
     * or "" for no data.
     */
    public static String transData(ReadableMap data) {
        // Null data gives "", so callers can append the result to a path unconditionally.
        if (data == null) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : data.toHashMap().entrySet()) {
            Object value = entry.getValue();
            // A nested map becomes JSON text; for example {"f": {"a": "x"}} gives
            // ?f=%7B%22a%22%3A%22x%22%7D, and "a b" is encoded as a%20b.
            String text = value instanceof Map ? new JSONObject((Map<?, ?>) value).toString() : String.valueOf(value);
            // The first pair starts with '?' and every later pair with '&'; pair order follows the
            // HashMap's iteration, not the JS order.
            query.append(query.length() == 0 ? '?' : '&').append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(text));
        }
        return query.toString();
    }

    /**
     * Sends an event to the JS side of the running instance; without one it is dropped.
     */
    public void postEvent(String eventName, Object data) {
        // The hasInstance check avoids creating an instance just to deliver an event, so events
        // posted before any screen has started the host are lost.
        if (reactNativeHost != null && reactNativeHost.hasInstance()) {
            reactNativeHost.getCurrentReactContext().emit(eventName, data);
        }
    }

    /**
     * Packages the app adds to the host, beside the container's own modules.
     */
    public RNManager addPackages(ReactPackage... reactPackages) {
        // The list is copied each time the host calls getPackages, so packages are used only if
        // they are added before that call.
        packages.addAll(Arrays.asList(reactPackages));
        return this;
    }

    public ReactNativeHost getReactNativeHost(Application application) {
        // The host is created on the first request and never replaced, so it keeps the Application
        // passed first.
        if (reactNativeHost == null) {
            reactNativeHost = new ReactNativeHost(application) {
                @Override
                public boolean getUseDeveloperSupport() {
                    // Developer support is always off, so bundles are never loaded from a
                    // development server.
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    // getPackages works on a copy, so the built-in packages never enter the app's
                    // list; the app's packages come first.
                    List<ReactPackage> all = new ArrayList<>(packages);
                    all.add(new com.guoxiaoxing.android.sdk.media.react.MediaReactPackage());
                    all.add(new ReactPackage() {
                        @Override
                        public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                            List<NativeModule> modules = new ArrayList<>();
                            modules.add(new SCCRNISNotificationEnabledBridgeModule(reactContext));
                            modules.add(new SCCRNLocalBundleBridgeModule(reactContext));
                            return modules;
                        }

                        @Override
                        public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                            // The container package gives modules only, no native views.
                            return new ArrayList<>();
                        }
                    });
                    return all;
                }
            };
        }
        return reactNativeHost;
    }
}
