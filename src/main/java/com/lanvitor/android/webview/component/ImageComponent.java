package com.lanvitor.android.webview.component;

/** Accepted by TowerFragment.addComponent; the app supplies none. */
public interface ImageComponent extends IComponent {
}
