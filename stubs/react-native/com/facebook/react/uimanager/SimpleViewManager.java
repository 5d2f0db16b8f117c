package com.facebook.react.uimanager;

import android.view.View;

/** Stand-in for React Native's SimpleViewManager: a manager of views without children. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, ReactShadowNode> {
}
