/*
 * Result of a bundle version change; code is public and stays null until set.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model;

public class ToolsHistoryBundleResponse {

    public enum Code {
        DOWNLOAD, SUCCESS, FAILED
    }

    public Code code;
}
