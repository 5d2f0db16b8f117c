/*
 * Lets callers reach, through getFragment, the Jarvis web fragment a trade page holds.
 */
package com.velvimex.cheyipaitrade.interfaces;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

/**
 * A trade page that holds its H5 page in a child Jarvis web fragment.
 */
public interface IJarvisWebviewFragment {
    JarvisWebviewFragment getFragment();
}
