/*
 * Runs a ReactActivity whose component name, launch props and host all come from RNManager. The
 * name and props come from the intent extras that startActivity wrote; the host comes from the
 * shared singleton.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactNativeHost;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.io.Serializable;
import java.util.Map;

/**
 * The React Native screen: shows the component and props that RNManager put in its intent,
 * on the host that RNManager builds.
 */
public class SCRNActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        return getIntent().getStringExtra(RNManager.EXTRA_COMPONENT_NAME);
    }

    @Override
    protected Bundle getLaunchOptions() {
        Bundle options = new Bundle();
        // The props arrive as the serialized HashMap; with no extra, the options stay empty. Each
        // value is cast to Serializable and stored under its key's text.
        Map<?, ?> props = (Map<?, ?>) getIntent().getSerializableExtra(RNManager.EXTRA_PROPS);
        if (props != null) {
            for (Map.Entry<?, ?> entry : props.entrySet()) {
                options.putSerializable(String.valueOf(entry.getKey()), (Serializable) entry.getValue());
            }
        }
        return options;
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        return RNManager.getInstance().getReactNativeHost(getApplication());
    }
}
