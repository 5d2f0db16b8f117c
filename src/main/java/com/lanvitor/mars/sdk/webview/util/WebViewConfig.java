/*
 * Holds SDK settings (debug flag, push id, version, device name and bridge list) built through
 * WebViewConfigBuilder. build() stores the new object in a static field that getInstance() and the
 * static isDEBUG() read, so build() must run before either is used. Each later build() replaces
 * the previous instance.
 */
package com.lanvitor.mars.sdk.webview.util;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

import java.util.ArrayList;
import java.util.List;

public class WebViewConfig {

    /**
     * Set only by WebViewConfigBuilder.build(); null until then.
     */
    private static WebViewConfig instance;
    private boolean DEBUG;
    private String pushId = "";
    private String version = "";
    private String deviceName = "";
    private List<Bridge> webViewBridge;

    public WebViewConfig() {
    }

    public static boolean isDEBUG() {
        return instance.DEBUG;
    }

    public String getPushId() {
        return pushId;
    }

    public String getVersion() {
        return version;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<Bridge> getWebViewBridge(){
        return webViewBridge;
    }

    public static WebViewConfigBuilder builder(){
        return WebViewConfigBuilder.aWebViewConfig();
    }

    public static WebViewConfig getInstance(){
        return instance;
    }

    public static final class WebViewConfigBuilder {
        /**
         * Builder defaults are debug off, an empty bridge list and null strings. A string never
         * set through its with method therefore ends up null in the built config, not the empty
         * string the config's own fields start with.
         */
        private boolean DEBUG=false;
        private String pushId;
        private String version;
        private String deviceName;
        private List<Bridge> webViewBridge=new ArrayList<>();

        private WebViewConfigBuilder() {
        }

        public static WebViewConfigBuilder aWebViewConfig() {
            return new WebViewConfigBuilder();
        }

        public WebViewConfigBuilder withDEBUG(boolean DEBUG) {
            this.DEBUG = DEBUG;
            return this;
        }

        public WebViewConfigBuilder withPushId(String pushId) {
            this.pushId = pushId;
            return this;
        }

        public WebViewConfigBuilder withVersion(String version) {
            this.version = version;
            return this;
        }

        public WebViewConfigBuilder withDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public WebViewConfigBuilder addUserBridge(Bridge bridge){
            // Bridges accumulate in call order, and duplicates are kept.
            webViewBridge.add(bridge);
            return this;
        }

        public WebViewConfig build() {
            WebViewConfig webViewConfig = new WebViewConfig();
            webViewConfig.DEBUG = this.DEBUG;
            webViewConfig.pushId = this.pushId;
            webViewConfig.version = this.version;
            // The config keeps the builder's own list, not a copy, so bridges added to this
            // builder after build() also show up in that config.
            webViewConfig.webViewBridge = this.webViewBridge;
            webViewConfig.deviceName = this.deviceName;
            WebViewConfig.instance = webViewConfig;
            return WebViewConfig.instance;
        }
    }
}
