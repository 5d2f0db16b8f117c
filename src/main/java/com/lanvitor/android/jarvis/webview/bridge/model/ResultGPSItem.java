/*
 * No fields, so it carries no data.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class ResultGPSItem {
}
