package com.lanvitor.android.jarvis.webview.core.widget.webview;

import androidx.core.content.FileProvider;

/**
 * The container's file provider, authority "<package>.jarvis.webview.provider".
 */
public class JarvisWebviewFileProviderFileProvider extends FileProvider {
}
