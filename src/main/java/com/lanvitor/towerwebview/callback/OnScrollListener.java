/*
 * Receives TowerWebView's new scroll position (l, t) and the previous one (oldl, oldt).
 */
package com.lanvitor.towerwebview.callback;

public interface OnScrollListener {
    void onScroll(int l, int t, int oldl, int oldt);
}
