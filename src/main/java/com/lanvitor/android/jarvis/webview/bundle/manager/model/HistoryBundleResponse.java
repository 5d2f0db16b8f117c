/*
 * Wraps one status code; changeBundleVersion posts DOWNLOAD first, then SUCCESS or FAILED.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.model;

/**
 * A step of switching a module's version.
 */
public class HistoryBundleResponse {
    public enum Code {
        DOWNLOAD, SUCCESS, FAILED
    }

    public final Code code;

    public HistoryBundleResponse(Code code) {
        this.code = code;
    }
}
