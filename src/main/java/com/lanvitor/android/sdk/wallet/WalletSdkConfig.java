/*
 * Holds the wallet settings, edited in place through the inner Editor and read back through
 * getters. An instance is obtained from WalletSdk.init, which returns editor(), and each Editor
 * setter writes straight into the enclosing config's fields. Unset fields keep their defaults:
 * withdraw on, forced card binding off, business code "common" and an empty pay alias, while the
 * URL, hosts and WeChat params stay null.
 */
package com.lanvitor.android.sdk.wallet;

import android.text.TextUtils;

/**
 * 钱包SDK初始化参数，使用builder编辑
 *
 */
public final class WalletSdkConfig implements Cloneable {

    /**
     * 微信支付相关参数
     */
    private WeChatPayParams mWeChatPayParams;
    private String mWalletServerBaseUrl;
    private String mH5Host;
    private String mOrderCenterHost;

    /**
     * Immutable pair whose constructor rejects a null or empty appId or mchId with
     * IllegalArgumentException.
     */
    public static final class WeChatPayParams {
        public WeChatPayParams(String appId, String mchId) {
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException();
            }
            if (TextUtils.isEmpty(mchId)) {
                throw new IllegalArgumentException();
            }
            mAppId = appId;
            mMchId = mchId;
        }

        public String getAppId() {
            return mAppId;
        }

        private final String mAppId;

        public String getMchId() {
            return mMchId;
        }

        private final String mMchId;
    }

    /**
     * 是否使能提现功能
     */
    private boolean mWithdrawEnabled = true;

    /**
     * 是否强制绑卡
     */
    private boolean mIsBandCardNecessary = false;

    private String mBusinessCode = "common";

    /**
     * Never null, because setPayAlias maps null to the empty string.
     */
    private String mPayAlias = "";

    /**
     * SDK初始化类，用于初始化各项参数
     */
    public final class Editor {

        /**
         * The new params are built before assignment, so invalid input throws and leaves any
         * earlier params unchanged.
         */
        public Editor setWeChatPayParams(String appId, String mchId) {
            mWeChatPayParams = new WeChatPayParams(appId, mchId);
            return this;
        }

        public Editor enableWithdraw(boolean enabled) {
            mWithdrawEnabled = enabled;
            return this;
        }

        public Editor setWalletServerBaseUrl(String url) {
            mWalletServerBaseUrl = url;
            return this;
        }

        public Editor setOrderCenterHost(String host) {
            mOrderCenterHost = host;
            return this;
        }

        public Editor setH5Host(String host) {
            mH5Host = host;
            return this;
        }

        /**
         * Stores the business code; unlike setPayAlias, a null argument is stored as null.
         */
        public Editor setBusinessCode(String host) {
            mBusinessCode = host;
            return this;
        }
        public Editor setPayAlias(String alias) {
            mPayAlias = alias == null ? "" : alias;
            return this;
        }
        public Editor enableBandCardNecessary(boolean isForce) {
            mIsBandCardNecessary = isForce;
            return this;
        }
    }

    /**
     * Package-private, so instances are only created inside this package, as WalletSdk.init does.
     */
    WalletSdkConfig() {
    }

    public WeChatPayParams getWeChatPayParams() {
        return mWeChatPayParams;
    }

    public boolean isWithdrawEnabled() {
        return mWithdrawEnabled;
    }

    public boolean isBandCardNecessary() {
        return mIsBandCardNecessary;
    }

    public String getWalletServerBaseUrl() {
        return mWalletServerBaseUrl;
    }

    public String getH5Host() {
        return mH5Host;
    }

    public String getOrderCenterHost() {
        return mOrderCenterHost;
    }

    public String getBusinessCode() {
        return mBusinessCode;
    }

    public String getPayAlias() {
        return mPayAlias;
    }

    /**
     * Each Editor writes to this instance, so changes show through the getters at once with no
     * build step.
     */
    Editor editor() {
        return new Editor();
    }
}
