/*
 * Base for the built-in handlers that ModuleHandlerBridge picks by protocol name.
 */
package com.lanvitor.android.jarvis.webview.bridge;

import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

import java.util.Map;

/**
 * A built-in handler that the page reaches through the "moduleHandler" bridge by protocol name.
 */
public abstract class JarvisWebviewSystemsHandler {

    /**
     * Receives the calling fragment and the page's data; the answer goes back through the data's
     * setResult.
     */
    public abstract void dealEvent(JarvisWebviewFragment jarvisWebviewFragment,
                                   JarvisWebviewData<Map, Map> jarvisWebviewData);
}
