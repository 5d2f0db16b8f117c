/*
 * Static entry point that keeps one wallet configuration; init sets up toasts with the host
 * application, replaces any previous config with defaults and returns its editor.
 */
package com.lanvitor.android.sdk.wallet;

import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.utils.ToastUtil;

/**
 * 钱包SDK入口
 *
 */
public final class WalletSdk {

    /**
     * Null until init runs; each later init discards earlier settings.
     */
    private static WalletSdkConfig sConfig;

    public static WalletSdkConfig.Editor init() {
        ToastUtil.init(Sdk.getHostInfo().getApplication());
        sConfig = new WalletSdkConfig();
        return sConfig.editor();
    }

    public static WalletSdkConfig getConfig() {
        return sConfig;
    }

    private WalletSdk() {
        throw new UnsupportedOperationException();
    }
}
