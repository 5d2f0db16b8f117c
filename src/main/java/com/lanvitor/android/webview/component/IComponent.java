package com.lanvitor.android.webview.component;

/**
 * A part of the container that the app supplies through TowerFragment.addComponent.
 */
public interface IComponent {
}
