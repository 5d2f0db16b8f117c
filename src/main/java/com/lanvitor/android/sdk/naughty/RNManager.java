package com.lanvitor.android.sdk.naughty;

import android.content.Context;

import com.lanvitor.android.sdk.naughty.core.RNBundleManager;

import java.util.Map;

/**
 * Entry of the React Native container. Only the members the debug tool calls; the container
 * itself (its activity and host) comes with [P16].
 */
public class RNManager {

    private static final RNManager INSTANCE = new RNManager();
    private static final RNBundleManager BUNDLE_MANAGER = new RNBundleManager();

    private String componentName;
    private Map<String, Object> props;

    public static RNManager getInstance() {
        return INSTANCE;
    }

    public static RNBundleManager getBundleManager() {
        return BUNDLE_MANAGER;
    }

    public RNManager setComponentName(String componentName) {
        this.componentName = componentName;
        return this;
    }

    public RNManager setProps(Map<String, Object> props) {
        this.props = props;
        return this;
    }

    public void startActivity(Context context) {
    }
}
