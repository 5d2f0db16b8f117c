package com.lanvitor.android.webview.bean;

/** A page's WebNetworkNotify report. */
public class ResultWebNetworkItem {
}
