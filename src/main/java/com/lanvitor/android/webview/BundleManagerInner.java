/*
 * Holds the owning TowerFragment and loads a bundle by passing its url to the fragment's
 * loadUrlForce.
 */
package com.lanvitor.android.webview;

import com.lanvitor.towerwebview.TowerWebView;

/**
 * Loads the page of a local bundle; the bundle's files are then answered by the fragment's
 * request interception (BundleManager.requireLocalH5Response).
 */
class BundleManagerInner {

    private final TowerFragment mFragment;

    BundleManagerInner(TowerWebView webView, TowerFragment fragment) {
        mFragment = fragment;
    }

    void loadBundle(String bundle, String url) {
        mFragment.loadUrlForce(url);
    }
}
