/*
 * Holds process-wide state for every container web view in static fields: a name-keyed table of
 * bridges, a file chooser, user-agent pairs and creation hooks. The static block fills the table
 * with the built-in bridges the first time the class is used, and registerBridge adds or replaces
 * entries by the name each bridge reports. When a fragment creates its web view it calls
 * onWebviewCreated, which hands the view the current chooser, extends its user agent, then runs
 * the hooks in the order they were added. The chooser and pairs are read only at that moment, so
 * changing them later affects only web views created afterwards.
 */
package com.lanvitor.android.jarvis.webview.core;

import android.text.TextUtils;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.image.CapturePicBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.image.CutImageBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.module.ModuleHandlerBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.AlertBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.DownLoadH5Bridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.GPSBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.share.H5SingleShareBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.OpenVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.PopAndPushVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.MapBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.StackManager;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.ControlWebVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.GetLocalBundleBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.GetWebVCDataBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.JarvisWebviewCallbackBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.PushWebVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.TriggleWebVCCallbackBridge;
import com.lanvitor.android.jarvis.webview.core.widget.webview.JarvisWebview;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.ChooseFileListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The container's registry: the bridges every JarvisWebviewFragment answers (the built-in ones
 * and those the app registers), the file chooser, and hooks told of each new web view.
 */
public class JarvisWebviewManager {

    /**
     * Called after the manager has applied the chooser and user agent, so a hook sees both and can
     * override either.
     */
    public interface OnWebviewCreatedListener {
        void onWebviewCreated(JarvisWebviewFragment fragment, JarvisWebview webview);
    }

    /**
     * Keyed by nameOfBridge(); insertion order is kept, and replacing an existing name keeps its
     * original position, so built-ins stay ahead of bridges under new names.
     */
    private static final Map<String, JarvisWebviewJsBridge> BRIDGES = new LinkedHashMap<>();
    private static final List<OnWebviewCreatedListener> CREATED_LISTENERS = new ArrayList<>();
    private static ChooseFileListener sChooseFileListener;
    private static Map<String, String> sUserAgentPairs;

    static {
        // Runs once, on first use of the class, which is before the body of any app call to
        // registerBridge, so an app bridge reporting a built-in's name always replaces it.
        registerBridge(new CapturePicBridge(), new CutImageBridge(), new ModuleHandlerBridge(),
                new AlertBridge(), new DownLoadH5Bridge(), new GPSBridge(), new MapBridge(),
                new StackManager(), new H5SingleShareBridge(), new ControlWebVCBridge(),
                new GetLocalBundleBridge(), new GetWebVCDataBridge(), new JarvisWebviewCallbackBridge(),
                new OpenVCBridge(), new PopAndPushVCBridge(), new PushWebVCBridge(),
                new TriggleWebVCCallbackBridge());
    }

    /** Later registrations replace earlier ones of the same name. */
    public static void registerBridge(JarvisWebviewJsBridge... bridges) {
        for (JarvisWebviewJsBridge bridge : bridges) {
            // A second bridge with the same name overwrites the first, so registering a bridge
            // under the name a built-in reports drops the built-in one.
            BRIDGES.put(bridge.nameOfBridge(), bridge);
        }
    }

    static Collection<JarvisWebviewJsBridge> getBridges() {
        // A live view of the table, not a copy: bridges registered later appear in it, in table
        // order.
        return BRIDGES.values();
    }

    public static void setChooseFileListener(ChooseFileListener listener) {
        sChooseFileListener = listener;
    }

    /** Pairs the web views add to their user agent, each as "su_key/value". */
    public static void setUserAgentPairs(Map<String, String> pairs) {
        // Stores the caller's map itself, so later edits to it change what web views created
        // afterwards receive; null turns the extension off.
        sUserAgentPairs = pairs;
    }

    public static void addOnWebviewCreatedListener(OnWebviewCreatedListener listener) {
        CREATED_LISTENERS.add(listener);
    }

    static void onWebviewCreated(JarvisWebviewFragment fragment, JarvisWebview webview) {
        // A null chooser is passed through as well, leaving that view without a chooser for file
        // inputs.
        webview.setChooseFileListener(sChooseFileListener);
        if (sUserAgentPairs != null) {
            // Appends to the view's current agent, e.g. pairs {app=1.2 beta, ch=a/b} add "
            // su_app/1.2+beta su_ch/a+b"; slashes and spaces become '+' so each value stays one
            // key/value token. Entries with null values are skipped, and order follows the map's
            // iteration order.
            StringBuilder userAgent = new StringBuilder(webview.getSettings().getUserAgentString());
            for (Map.Entry<String, String> pair : sUserAgentPairs.entrySet()) {
                if (pair.getValue() != null) {
                    userAgent.append(" su_").append(pair.getKey()).append('/')
                            .append(pair.getValue().replaceAll("[/ ]", "+"));
                }
            }
            webview.getSettings().setUserAgentString(userAgent.toString());
        }
        // Hooks run last, in the order they were added; a hook added after a view was created is
        // never called for that view.
        for (OnWebviewCreatedListener listener : CREATED_LISTENERS) {
            listener.onWebviewCreated(fragment, webview);
        }
    }

    /**
     * Loads the fragment's current page again with the first "from" of its url replaced by "to".
     */
    public static void loadWithReplaceUrl(JarvisWebviewFragment fragment, String from, String to) {
        JarvisWebview webview = fragment.getWebView();
        // No view or no recorded page url means nothing to reload, so the call does nothing.
        if (webview == null || TextUtils.isEmpty(webview.getPageUrl())) {
            return;
        }
        webview.loadUrl(webview.getPageUrl().replaceFirst(java.util.regex.Pattern.quote(from),
                java.util.regex.Matcher.quoteReplacement(to)));
    }
}
