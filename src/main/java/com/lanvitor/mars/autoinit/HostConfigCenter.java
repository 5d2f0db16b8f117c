/*
 * Runs before the application's onCreate and pushes two parameter providers onto the shared stack.
 * The first serves values from an asset YAML file. The second, under the "host_config_center."
 * prefix, answers only the key "token_callback", with a TokenGetter, and passes every other key
 * down the chain.
 */
package com.lanvitor.mars.autoinit;

import android.content.Context;

import com.lanvitor.android.core.autoinit.ParamsProvider;
import com.lanvitor.android.core.autoinit.ProviderStack;
import com.lanvitor.android.core.autoinit.YmlParamsProvider;
import com.lanvitor.android.core.autoinit.annotation.AutoInitTiming;
import com.lanvitor.android.core.autoinit.annotation.InitAuto;
import com.lanvitor.android.core.autoinit.annotation.InitContext;
import com.lanvitor.android.core.autoinit.annotation.InitProviderStack;
import com.lanvitor.android.sdk.proxy.TokenGetter;

import java.lang.reflect.Type;

/**
 * The initialiser host_config_center that socket_proxy depends on (registered in
 * CompilerCollection$Method1542883090486_): it puts the app's settings in front of the other
 * providers, the hosts and app info from the asset YAML file and the token callback, which reads
 * the logged-in user's token where AppSession keeps it.
 */
public final class HostConfigCenter {

    static final String ASSET_FILE = "host_config_center.yml";

    /**
     * No instances; only the static setup is used.
     */
    private HostConfigCenter() {
    }

    @InitAuto(name = "host_config_center", description = "hosts, app info and token for the SDKs",
            when = AutoInitTiming.APP_BEFORE_CREATE)
    public static void setup(@InitContext final Context context, @InitProviderStack ProviderStack providerStack) {
        providerStack.push(YmlParamsProvider.newInstanceWithAsset(context, ASSET_FILE, ""));
        // On every call the getter reads "token" from the private "User" shared preferences, so a
        // later login or logout is seen without running setup again; it returns "" when nothing is
        // stored.
        final TokenGetter tokenGetter = new TokenGetter() {
            @Override
            public String getToken() {
                return context.getSharedPreferences("User", Context.MODE_PRIVATE).getString("token", "");
            }
        };
        providerStack.push(new ParamsProvider("host_config_center.") {
            @Override
            protected Object getParam(String moduleName, String key, Type type, Chain chain) {
                // Other keys go to chain.next(), leaving them to the providers further along the
                // chain.
                return "token_callback".equals(key) ? tokenGetter : chain.next();
            }
        });
    }
}
