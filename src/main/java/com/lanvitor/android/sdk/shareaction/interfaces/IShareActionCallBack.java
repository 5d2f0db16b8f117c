/*
 * Declares the three outcomes of a share: done, failed with a message, or cancelled.
 */
package com.lanvitor.android.sdk.shareaction.interfaces;

/**
 * Result of one share action: the channel's SDK (or the engine's own checks) reports exactly one of these.
 */
public interface IShareActionCallBack {
    void onComplete();

    void onError(String message);

    void onCancel();
}
